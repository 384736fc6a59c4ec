/*
 * Bundles six per-effect settings objects that together describe how a focused item is drawn
 * (scale, translate, selector, alpha, lighting and darkening) plus a master enable flag. The
 * shorter constructors chain down to the six-argument one, filling each omitted effect with a
 * fresh default instance. The six-argument constructor and the setters keep the caller's objects
 * by reference, so a settings object passed in can be shared between several FocusParams. The copy
 * constructor instead rebuilds every effect through that effect's own copy constructor.
 */
package com.youku.raptor.framework.focus.params;

import com.youku.raptor.framework.focus.params.impl.AlphaParam;
import com.youku.raptor.framework.focus.params.impl.DarkeningParam;
import com.youku.raptor.framework.focus.params.impl.LightingParam;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.raptor.framework.focus.params.impl.SelectorParam;
import com.youku.raptor.framework.focus.params.impl.TranslateParam;

public class FocusParams {
    /**
     * Defaults to true; the copy constructor does not copy it, so a copy always starts enabled.
     */
    public boolean enable = true;
    public ScaleParam scaleParam;
    public TranslateParam translateParam;
    public SelectorParam selectorParam;
    public AlphaParam alphaParam;
    public LightingParam lightingParam;
    public DarkeningParam darkeningParam;

    /**
     * Chains through the five- and six-argument constructors, so lighting, darkening and translate
     * get fresh defaults. Because a default LightingParam has enable false, lighting starts off
     * here.
     */
    public FocusParams(ScaleParam scaleParam, SelectorParam selectorParam, AlphaParam alphaParam) {
        this(scaleParam, selectorParam, alphaParam, new LightingParam(), new DarkeningParam());
    }

    public FocusParams(ScaleParam scaleParam, SelectorParam selectorParam, AlphaParam alphaParam,
            LightingParam lightingParam) {
        this(scaleParam, selectorParam, alphaParam, lightingParam, new DarkeningParam());
    }

    /**
     * Adds a default TranslateParam, whose translateEnabled is false.
     */
    public FocusParams(ScaleParam scaleParam, SelectorParam selectorParam, AlphaParam alphaParam,
            LightingParam lightingParam, DarkeningParam darkeningParam) {
        this(scaleParam, selectorParam, alphaParam, lightingParam, darkeningParam,
                new TranslateParam());
    }

    /**
     * Stores each argument as given, with no copying or null check, so a null effect stays null
     * and later edits to a passed object show up here.
     */
    public FocusParams(ScaleParam scaleParam, SelectorParam selectorParam, AlphaParam alphaParam,
            LightingParam lightingParam, DarkeningParam darkeningParam,
            TranslateParam translateParam) {
        this.scaleParam = scaleParam;
        this.selectorParam = selectorParam;
        this.alphaParam = alphaParam;
        this.lightingParam = lightingParam;
        this.darkeningParam = darkeningParam;
        this.translateParam = translateParam;
    }

    /**
     * Every effect gets its own new default instance, so nothing is shared with other FocusParams.
     */
    public FocusParams() {
        this.scaleParam = new ScaleParam();
        this.translateParam = new TranslateParam();
        this.selectorParam = new SelectorParam();
        this.alphaParam = new AlphaParam();
        this.lightingParam = new LightingParam();
        this.darkeningParam = new DarkeningParam();
    }

    /**
     * A null source leaves all six effects null. Otherwise each effect is copy-constructed. A null
     * effect in the source yields an instance holding only field-initializer values, not null.
     */
    public FocusParams(FocusParams params) {
        if (params != null) {
            this.scaleParam = new ScaleParam(params.getScaleParam());
            this.translateParam = new TranslateParam(params.getTranslateParam());
            this.selectorParam = new SelectorParam(params.getSelectorParam());
            this.alphaParam = new AlphaParam(params.getAlphaParam());
            this.lightingParam = new LightingParam(params.getLightingParam());
            this.darkeningParam = new DarkeningParam(params.getDarkeningParam());
        }
    }

    public AlphaParam getAlphaParam() {
        return this.alphaParam;
    }

    public DarkeningParam getDarkeningParam() {
        return this.darkeningParam;
    }

    public LightingParam getLightingParam() {
        return this.lightingParam;
    }

    public ScaleParam getScaleParam() {
        return this.scaleParam;
    }

    public SelectorParam getSelectorParam() {
        return this.selectorParam;
    }

    public TranslateParam getTranslateParam() {
        return this.translateParam;
    }

    public boolean isEnable() {
        return this.enable;
    }

    /**
     * The setters below store the reference directly and accept null.
     */
    public void setAlphaParam(AlphaParam alpha) {
        this.alphaParam = alpha;
    }

    public void setDarkeningParam(DarkeningParam darkening) {
        this.darkeningParam = darkening;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLightingParam(LightingParam lighting) {
        this.lightingParam = lighting;
    }

    public void setScaleParam(ScaleParam scale) {
        this.scaleParam = scale;
    }

    public void setSelectorParam(SelectorParam selector) {
        this.selectorParam = selector;
    }

    public void setTranslateParam(TranslateParam translateParam) {
        this.translateParam = translateParam;
    }
}
