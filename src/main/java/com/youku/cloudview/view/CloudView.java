/*
 * Renders a template-defined tree of Element objects inside one Android View instead of child
 * views. attachTemplate asks the engine's ViewProfileManager for a ViewProfile, and the listener
 * it registers attaches the profile's normal and focus root trees so each element points back to
 * this view. bindData then pushes one data object into both trees. onDraw measures and lays out
 * the tree for the current focus state only when mIsForceLayout is set, and collects the focusable
 * elements it finds. Key presses then move focus among those elements, and clicks go to the
 * focused element. A template must be attached before bindData, attribute setters or element
 * lookups do anything.
 */
package com.youku.cloudview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.Interfaces.ICloudView;
import com.youku.cloudview.core.ViewProfileManager;
import com.youku.cloudview.core.ViewProfileManager.ViewProfile;
import com.youku.cloudview.core.ViewProfileManager.ViewProfileFetchListener;
import com.youku.cloudview.defination.Constants;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.Group;
import com.youku.cloudview.element.anim.AnimCoefficient;
import com.youku.cloudview.focus.FocusFinder;
import com.youku.cloudview.merge.MergeLayerEffect;
import com.youku.cloudview.merge.MergeLayerHelper;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.monitor.PerformanceMonitor.PerformanceType;
import com.youku.cloudview.proxy.ImageLoaderProxy.ImageEffect;
import com.youku.cloudview.utils.CostUtil;
import com.youku.cloudview.utils.KeyUtil;
import com.youku.cloudview.view.helper.RefreshHelper;
import com.youku.cloudview.view.helper.ResCacheHelper;
import com.youku.cloudview.view.listener.ActionListener;
import com.youku.cloudview.view.listener.ImageListener;
import com.youku.cloudview.view.listener.RenderListener;
import com.youku.tv.uiutils.keyboard.KeyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudView extends View implements ICloudView {

	public String TAG = "CloudView";
	
	/**
	 * Set only by init, which the CVContext constructor calls; the other constructors leave it
	 * null, so init must run before attachTemplate, cancelAttachTemplate or a draw with render
	 * reporting enabled.
	 */
	public CVContext mCVContext;
	/**
	 * Listener for the fetch in flight; attachTemplate cancels it before starting another, and
	 * both fetch callbacks and cancelAttachTemplate set it back to null.
	 */
	public ViewProfileFetchListenerEx mProfileFetchListener;
	/**
	 * normalView and focusView may be the same object when the template has one tree, so every
	 * method that touches both compares them by reference to avoid binding, recycling or notifying
	 * a shared tree twice.
	 */
	public ViewProfile mViewProfile;
	
	/**
	 * Keyed by elementId + "_" + url, e.g. element "poster" with url "a.png" gives "poster_a.png";
	 * register keeps each list free of duplicates.
	 */
	public Map<String, List<ImageListener>> mImageListenerMap = new HashMap<>();
	/**
	 * Animated drawables registered by addGifDrawable; verifyDrawable accepts them so their
	 * invalidation callbacks are honored by the View.
	 */
	public List<Drawable> mAnimDrawableList = new ArrayList<Drawable>();
	
	public Object mData;
	public Element mFocusedElement;
	/**
	 * Starts true so the first onDraw measures and lays out; onDraw clears it after that pass and
	 * setForceLayout sets it again.
	 */
	public boolean mIsForceLayout = true;
	/**
	 * Focus state set by handleFocusState; isFocused ORs it with the View's own focus.
	 */
	public boolean mIsFocused;
	public ResCacheHelper mResCacheHelper = new ResCacheHelper();
	public MergeLayerHelper mMergeHelper = new MergeLayerHelper(this);
	public RefreshHelper mRefreshHelper = new RefreshHelper(this);
	/**
	 * Created on the first direction key that reaches an element-level focus search.
	 */
	public FocusFinder mFocusFinder;
	
	/**
	 * Any change to this view's bounds re-arms element layout so the next onDraw measures at the
	 * new width and height; bindData registers it and unbindData removes it.
	 */
	public OnLayoutChangeListener mOnLayoutChangeListener = new OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			setForceLayout();
		}
	};
	
	/**
	 * Chains through the Context constructors, so attribute setup runs before the CVContext is
	 * stored.
	 */
	public CloudView(CVContext cvContext) {
		this(cvContext.getContext());
		init(cvContext);
	}
	
	public CloudView(Context context) {
		this(context, null);
	}

	public CloudView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CloudView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttribute();
	}
	
	public void init(CVContext cvContext) {
		mCVContext = cvContext;
	}

	/**
	 * Runs in the constructor body, after field initializers, so the overridden
	 * setFocusable(false) can safely clear the focus-change listener; setClickable(false) installs
	 * no click listener.
	 */
	public void initAttribute() {
		setFocusable(false);
		setClickable(false);
		setLongClickable(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			setContextClickable(false);
		}
	}
	
	/**
	 * Links every element of both trees to this view and tags the roots NORMAL and FOCUS when they
	 * differ, or ALL when one tree serves both states; layout is re-armed even when the profile is
	 * null, and a null profile leaves the old one in place.
	 */
	public void attachViewProfile(ViewProfile viewProfile) {
		if (viewProfile != null) {
			mViewProfile = viewProfile;
			attachElements(mViewProfile.normalView, this);
			if (mViewProfile.normalView != mViewProfile.focusView) {
				attachElements(mViewProfile.focusView, this);
				mViewProfile.normalView.setProfileFocusType(Constants.TYPE_VIEW_PROFILE_NORMAL);
				mViewProfile.focusView.setProfileFocusType(Constants.TYPE_VIEW_PROFILE_FOCUS);
			} else {
				mViewProfile.normalView.setProfileFocusType(Constants.TYPE_VIEW_PROFILE_ALL);
			}
		}
		setForceLayout();
	}
	
	/**
	 * Depth-first walk through Group children that sets each element's back-reference; a null
	 * child is skipped by the guard.
	 */
	public void attachElements(Element element, CloudView cloudView) {
		if (element == null) {
			return;
		}
		
		element.setCloudView(cloudView);
		if (element instanceof Group) {
			Group group = (Group) element;
			List<Element> children = group.getChildren();
			if (children != null) {
				int count = children.size();
				for (int i = 0; i < count; i++) {
					attachElements(children.get(i), cloudView);
				}
			}
		}
	}
	
	/**
	 * Mirror of attachViewProfile: clears each element's back-reference, visiting a shared root
	 * once, then drops the profile.
	 */
	public void detachViewProfile() {
		if (mViewProfile != null) {
			detachElements(mViewProfile.normalView);
			if (mViewProfile.normalView != mViewProfile.focusView) {
				detachElements(mViewProfile.focusView);
			}
			mViewProfile = null;
		}
	}
	
	public void detachElements(Element element) {
		if (element == null) {
			return;
		}
		
		element.setCloudView(null);
		if (element instanceof Group) {
			Group group = (Group) element;
			List<Element> children = group.getChildren();
			if (children != null) {
				int count = children.size();
				for (int i = 0; i < count; i++) {
					detachElements(children.get(i));
				}
			}
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		mRefreshHelper.onAttachedToWindow();
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		mRefreshHelper.onDetachedFromWindow();
		super.onDetachedFromWindow();
	}
	
	@Override
	public void renderView(ETemplateInfo eTemplateInfo, final Object data, final RenderListener renderListener) {
		attachTemplate(eTemplateInfo, new RenderListener() {
			@Override
			public void onRenderSucceed() {
				bindData(data);
				if (renderListener != null) {
					renderListener.onRenderSucceed();
				}
			}
			
			@Override
			public void onRenderFailed() {
				if (renderListener != null) {
					renderListener.onRenderFailed();
				}
			}
		});
	}
	
	@Override
	public void attachTemplate(ETemplateInfo eTemplateInfo, RenderListener renderListener) {
		// A pending fetch is cancelled first so its callback cannot attach a profile after a newer
		// request.
		ViewProfileManager templateManager = mCVContext.getViewEngine().getTemplateManager();
		if (mProfileFetchListener != null) {
			templateManager.cancelViewProfileFetchListener(mProfileFetchListener.templateKey, mProfileFetchListener);
		}
		
		if (eTemplateInfo != null && eTemplateInfo.isValid()) {
			final String templateKey = KeyUtil.getTemplateKey(mCVContext.getBizType(), eTemplateInfo.templateName);
			// Reuses the attached profile when the key matches, the requested version is not newer
			// and the manager knows no newer version; e.g. attached 3, requested 2, manager 3
			// succeeds at once, but manager 4 triggers a fetch.
			if (TextUtils.equals(getTemplateKey(), templateKey) && eTemplateInfo.templateVersion <= getTemplateVersion()
					&& (getTemplateVersion() >= templateManager.getViewProfileVersion(templateKey))) {
				if (renderListener != null) {
					renderListener.onRenderSucceed();
				}
				return;
			}
			
			mProfileFetchListener = new ViewProfileFetchListenerEx(templateKey, renderListener);
			templateManager.fetchViewProfile(eTemplateInfo, mProfileFetchListener);
		} else {
			if (renderListener != null) {
				renderListener.onRenderFailed();
			}
		}
	}
	
	@Override
	public void cancelAttachTemplate() {
		if (mProfileFetchListener != null) {
			String templateKey = mProfileFetchListener.templateKey;
			mCVContext.getViewEngine().getTemplateManager().cancelViewProfileFetchListener(templateKey, mProfileFetchListener);
			if (CVConfig.DEBUG) {
				Log.d(TAG, "cancelAttachTemplate: templateKey = " + templateKey);
			}
			mProfileFetchListener = null;
		}
	}
	
	@Override
	public void bindData(Object data) {
		if (mViewProfile == null) {
			Log.w(TAG, "bindData failed: should attach template first!");
			return;
		}
		
		this.mData = data;
		mViewProfile.normalView.bindData(mData);
		if (mViewProfile.normalView != mViewProfile.focusView) {
			mViewProfile.focusView.bindData(mData);
		}
		
		mMergeHelper.handleMergeLayer(mViewProfile.merges);
		setForceLayout();
		invalidate();
		addOnLayoutChangeListener(mOnLayoutChangeListener);
	}
	
	@Override
	public void unbindData() {
		// Keeps the profile, so bindData can be called again later; the layout listener is removed
		// first so bound changes no longer re-arm layout.
		if (mViewProfile == null) return;

		mData = null;
		removeOnLayoutChangeListener(mOnLayoutChangeListener);
		mViewProfile.normalView.unbindData();
		if (mViewProfile.normalView != mViewProfile.focusView) {
			mViewProfile.focusView.unbindData();
		}
		clearResource();
		mAnimDrawableList.clear();
		setForceLayout();
		invalidate();
	}
	
	@Override
	public void bindData(String bindId, Object data) {
		if (mViewProfile == null) return;
		
		Element normalElement = getElement(bindId, false);
		if (normalElement != null) {
			normalElement.bindData(data);
		}
		if (mViewProfile.normalView != mViewProfile.focusView) {
			Element focusElement = getElement(bindId, true);
			if (focusElement != null) {
				focusElement.bindData(data);
			}
		}
	}

	@Override
	public void registerImageListener(String elementId, String url,
			ImageListener imageListener) {
		// Empty ids or urls and null listeners are ignored; the list for a key is created on first
		// registration.
		if (!TextUtils.isEmpty(elementId) && !TextUtils.isEmpty(url) && imageListener != null) {
			String key = elementId + "_" + url;
			List<ImageListener> imageListenerList = mImageListenerMap.get(key);
			if (imageListenerList == null) {
				imageListenerList = new ArrayList<>();
				mImageListenerMap.put(key, imageListenerList);
			}
			
			if (!imageListenerList.contains(imageListener)) {
				imageListenerList.add(imageListener);
			}
		}
	}
	
	@Override
	public void unRegisterImageListener(String elementId, String url,
			ImageListener imageListener) {
		// Only removes the listener; an emptied list stays in the map under its key.
		if (!TextUtils.isEmpty(elementId) && !TextUtils.isEmpty(url) && imageListener != null) {
			String key = elementId + "_" + url;
			List<ImageListener> imageListenerList = mImageListenerMap.get(key);
			if (imageListenerList != null) {
				imageListenerList.remove(imageListener);
			}
		}
	}

	@Override
	public void clearResource() {
		mResCacheHelper.clear();
		mMergeHelper.clear();
		mRefreshHelper.clear();
	}
	
	@Override
	public void recycle() {
		clearResource();
		mAnimDrawableList.clear();
		if (mViewProfile != null) {
			mViewProfile.normalView.recycle();
			if (mViewProfile.normalView != mViewProfile.focusView) {
				mViewProfile.focusView.recycle();
			}
			mViewProfile = null;
		}
	}
	
	@Override
	public void invalidate() {
		// Redraw is requested only from the main thread; calls from any other thread do nothing
		// here, while invalidateManual goes through RefreshHelper instead.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.invalidate();
		} 
	}
	
	/**
	 * A null rect is ignored.
	 */
	public void invalidateManual(Rect rect) {
		if (rect != null) {
			mRefreshHelper.invalidate(rect.left, rect.top, rect.right, rect.bottom);
		}
	}
	
	public void invalidateManual(int left, int top, int right, int bottom) {
		mRefreshHelper.invalidate(left, top, right, bottom);
	}
	
	public void invalidateManual() {
		mRefreshHelper.invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn without a profile or while the view is not VISIBLE, and in that case
		// the layout flag stays set for a later frame.
		if (mViewProfile == null || getVisibility() != View.VISIBLE) return;

		// Captured before the flag is cleared so the performance record can report whether this
		// frame included element layout.
		boolean forceLayout = this.mIsForceLayout;
		String templateName = null;
		if (CVConfig.isEnableRenderPerformanceReport()) {
			templateName = KeyUtil.getTemplateCacheKey(getTemplateName(), getTemplateVersion());
			mCVContext.getPerformanceMonitor().beginRecord(PerformanceType.RENDER, templateName);
		}
		
		// The drawn tree follows isFocused, so logical focus from handleFocusState switches trees
		// even when the View itself has no focus.
		Element rootElement = isFocused() ? mViewProfile.focusView : mViewProfile.normalView;
		if (rootElement == null) return;

		// Measure, then layout, then collect focusable rects; the rects must come after layout
		// because they are read from each element's layout rect.
		if (mIsForceLayout) {
			dispatchElementMeasure(rootElement);
			dispatchElementLayout(rootElement);
			updateFocusableElements(rootElement);
			mIsForceLayout = false;
		}

		dispatchElementDraw(rootElement, canvas);
		
		if (CVConfig.isEnableRenderPerformanceReport()) {
			mCVContext.getPerformanceMonitor().endRecord(PerformanceType.RENDER, templateName, forceLayout);
		}
	}
	
	/**
	 * Runs on RefreshHelper's handler after delayMills milliseconds; removeRunnable cancels it
	 * there.
	 */
	public void postRunnable(Runnable action, int delayMills) {
		mRefreshHelper.getHandler().postDelayed(action, delayMills);
	}
	
	public void removeRunnable(Runnable action) {
		mRefreshHelper.getHandler().removeCallbacks(action);
	}
	
	/**
	 * Registers the drawable once for verifyDrawable and takes the element out of merge-layer
	 * handling.
	 */
	public void addGifDrawable(Drawable drawable, Element element) {
		if (!mAnimDrawableList.contains(drawable)) {
			mAnimDrawableList.add(drawable);
		}
		mMergeHelper.removeMergeElements(element);
	}
	
	public void removeGifDrawable(Drawable drawable) {
		mAnimDrawableList.remove(drawable);
	}

	@Override
	public void setClickable(boolean clickable) {
		// super runs first so View.setOnClickListener sees the view already clickable and does not
		// call back into this method; passing false keeps any listener set earlier.
		super.setClickable(clickable);
		if (clickable) {
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					handleClickEvent();
				}
			});
		}
	}
	
	/**
	 * Focus changes drive handleFocusState only while focusable; turning it off removes the
	 * listener.
	 */
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		
		if (focusable) {
			setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					handleFocusState(hasFocus);
				}
			});
		} else {
			setOnFocusChangeListener(null);
		}
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Element-level navigation gets the event first; only when it declines does normal View
		// dispatch run, letting focus leave this view.
		if (handleKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Only direction keys are handled, and only when an element already holds focus; the search
	 * uses the rects collected at the last forced layout.
	 */
	public boolean handleKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int keyAction = event.getAction();
		boolean down = (keyAction == KeyEvent.ACTION_DOWN);
		
		if (KeyUtils.isDirectionKeyCode(keyCode)) {
			Element focusedElement = getFocusedElement();
			if (focusedElement == null) {
				return false;
			}
			
			if (mFocusFinder == null) {
				mFocusFinder = new FocusFinder();
			}
			Element nextElement = mFocusFinder.findNextFocus(focusedElement, KeyUtils.getDirectionByKeyCode(event.getKeyCode()), mFocusableElements);
			// When a different target exists, both DOWN and UP are consumed but focus moves only
			// on DOWN, so the matching UP does not reach other handlers; at an edge false is
			// returned so the parent can move focus.
			if (nextElement != null && nextElement != focusedElement) {
				if (down) {
					updateFocusedElement(nextElement);
				}
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean isFocused() {
		return mIsFocused || super.isFocused();
	}

	@Override
	public void setElementAttribute(String attributeId, String elementId, Object attributeValue, boolean refresh) {
		if (mViewProfile == null) return;

		Element normalElement = getElement(attributeId, false);
		if (normalElement != null) {
			normalElement.setAttribute(elementId, attributeValue);
		}
		if (mViewProfile.normalView != mViewProfile.focusView) {
			Element focusElement = getElement(attributeId, true);
			if (focusElement != null) {
				focusElement.setAttribute(elementId, attributeValue);
			}
		}

		if (refresh) {
			forceLayout();
		}
		invalidate();
	}
	
	/**
	 * Looks up in the tree that matches the current focus state.
	 */
	public Element getElement(String attributeId) {
		return getElement(attributeId, isFocused());
	}
	
	public Element getFocusedElement() {
		return this.mFocusedElement;
	}
	
	/**
	 * Returns -1 when no template is attached.
	 */
	public int getIncreaseHeight() {
		if (mViewProfile != null) {
			return mViewProfile.getIncreaseHeight();
		}
		return -1;
	}
	
	/**
	 * Values from here down are read from the focus tree; the fallbacks without it are -1, an
	 * empty Rect, -1.0f and true.
	 */
	public int getSelectorIndex() {
		if (mViewProfile != null && mViewProfile.focusView != null) {
			return mViewProfile.focusView.getSelectorIndex();
		}
		return -1;
	}
	
	public Rect getFocusPaddingRect() {
		if (mViewProfile != null && mViewProfile.focusView != null) {
			return mViewProfile.focusView.getFocusPaddingRect();
		}
		return new Rect();
	}
	
	public Rect getLightPaddingRect() {
		if (mViewProfile != null && mViewProfile.focusView != null) {
			return mViewProfile.focusView.getLightPaddingRect();
		}
		return new Rect();
	}

	public float getScaleValue() {
		if (mViewProfile != null && mViewProfile.focusView != null) {
			return mViewProfile.focusView.getScaleValue();
		}
		return -1.0f;
	}

	public boolean enableLight() {
		if (mViewProfile != null && mViewProfile.focusView != null) {
			return mViewProfile.focusView.enableLight();
		}
		return true;
	}
	
	/**
	 * Returns null, not an empty list, when the element has no merge effect; otherwise a one-item
	 * list holding that effect.
	 */
	public List<ImageEffect> getImageEffects(Element element) {
		MergeLayerEffect mergeLayerEffect = mMergeHelper.getMergeLayerEffect(element);
		List<ImageEffect> imageEffects = null;
		if (mergeLayerEffect != null) {
			imageEffects = new ArrayList<ImageEffect>();
			imageEffects.add(mergeLayerEffect);
		}
		return imageEffects;
	}
	
	public ResCacheHelper getResCache() {
		return mResCacheHelper;
	}
	
	public CVContext getCVContext() {
		return mCVContext;
	}
	
	/**
	 * Concatenates ids with no separator and skips empty ones, e.g. ids "a" and "bc" give "abc"; a
	 * null or empty list gives null.
	 */
	public String getImageEffectsKey(List<ImageEffect> imageEffects) {
		if (imageEffects != null && imageEffects.size() > 0) {
			StringBuilder keyBuilder = new StringBuilder();
			for (ImageEffect imageEffect : imageEffects) {
				if (!TextUtils.isEmpty(imageEffect.getId())) {
					keyBuilder.append(imageEffect.getId());
				}
			}
			return keyBuilder.toString();
		}
		return null;
	}

	/**
	 * Reports whether the focus tree has any focusable element, ignoring visibility, unlike the
	 * collection done during layout.
	 */
	public boolean isHandleFocusInner() {
		if (mViewProfile != null) {
			return hasFocusableElement(mViewProfile.focusView);
		}
		return false;
	}

	/**
	 * Depth-first search that stops at the first focusable element it meets.
	 */
	private boolean hasFocusableElement(Element element) {
		if (element == null) {
			return false;
		}
		if (element.isFocusable()) {
			return true;
		}
		
		if (element instanceof Group) {
			Group group = (Group) element;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				Element childElement = group.getChildAt(i);
				if (hasFocusableElement(childElement)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Element to layout rect, rebuilt at each forced layout in onDraw and searched by FocusFinder
	 * and getDefaultFocusedElement.
	 */
	public Map<Element, Rect> mFocusableElements = new HashMap<>();
	private void updateFocusableElements(Element rootElement) {
		mFocusableElements.clear();
		if (rootElement != null) {
			updateFocusableElements(rootElement, mFocusableElements);
		}
		if (CVConfig.DEBUG) {
			if (mFocusableElements.size() > 0) {
				Log.d(TAG, "updateFocusableElements: " + mFocusableElements);
			}
		}
		// Covers a view that gained focus before its first layout: once rects exist and nothing is
		// focused, the default element takes focus.
		if (mFocusableElements.size() > 0 && mFocusedElement == null) {
			if (isFocused()) {
				updateFocusedElement(getDefaultFocusedElement());
			}
		}
	}
	
	/**
	 * A focusable, visible element is recorded and its children are not searched; an element that
	 * is not recorded but is a Group is searched, so a hidden focusable Group can still yield
	 * focusable children.
	 */
	public void updateFocusableElements(Element element, Map<Element, Rect> focusableElements) {
		if (element == null || focusableElements == null) {
			return;
		}
		if (element.isFocusable() && element.isVisible()) {
			focusableElements.put(element, element.getLayoutRect());
		} else if (element instanceof Group) {
			Group group = (Group) element;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				Element childElement = group.getChildAt(i);
				updateFocusableElements(childElement, focusableElements);
			}
		}
	}
	
	// Picks the focusable element closest to the top-left corner (smallest left + top).
	private Element getDefaultFocusedElement() {
		Element defaultElement = null;
		if (mFocusableElements != null && mFocusableElements.size() > 0) {
			Rect defaultRect = null;
			for (Element element : mFocusableElements.keySet()) {
				Rect rect = mFocusableElements.get(element);
				// The strict comparison keeps the first of equal sums in map iteration order; e.g.
				// rects at (10,0) and (0,5) give sums 10 and 5, so the second wins.
				if (defaultRect == null || defaultRect.left + defaultRect.top > rect.left + rect.top) {
					defaultRect = rect;
					defaultElement = element;
				}
			}
		}
		return defaultElement;
	}
	
	public String getTemplateKey() {
		return (mViewProfile != null) ? mViewProfile.key : null;
	}
	
	/**
	 * Splits the stored key with KeyUtil.reverseTemplateKey and returns the second of the two
	 * parts it writes.
	 */
	public String getTemplateName() {
		if (mViewProfile != null) {
			String templateKey = mViewProfile.key;
			String[] results = new String[2];
			KeyUtil.reverseTemplateKey(templateKey, results);
			return results[1];
		}
		return null;
	}
	
	/**
	 * Returns 0 without a profile, which attachTemplate's reuse check compares against.
	 */
	public int getTemplateVersion() {
		return (mViewProfile != null) ? mViewProfile.version : 0;
	}
	
	@Override
	public boolean verifyDrawable(Drawable who) {
		return mAnimDrawableList.contains(who) || super.verifyDrawable(who);
	}
	
	/**
	 * Timing via CostUtil runs only in DEBUG builds, as in the measure and layout steps below; the
	 * root's own draw decides what to paint.
	 */
	private void dispatchElementDraw(Element rootElement, Canvas canvas) {
		if (mViewProfile == null) return;
		
		boolean enableCost = CVConfig.DEBUG;
		if (enableCost) {
			CostUtil.begin("CloudView-draw");
		}
		if (rootElement != null) {
			rootElement.draw(canvas);
		}
		if (enableCost) {
			CostUtil.end("CloudView-draw");
		}
	}
	
	private void dispatchElementMeasure(Element rootElement) {
		if (mViewProfile == null) return;
		
		boolean enableCost = CVConfig.DEBUG;
		if (enableCost) {
			CostUtil.begin("CloudView-measure");
		}
		// A gone root is not measured; otherwise it is measured at exactly this view's width and
		// height.
		if (rootElement != null && !rootElement.isGone()) {
			rootElement.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		}
		if (enableCost) {
			CostUtil.end("CloudView-measure");
		}
	}
	
	private void dispatchElementLayout(Element rootElement) {
		if (mViewProfile == null) return;
		
		boolean enableCost = CVConfig.DEBUG;
		if (enableCost) {
			CostUtil.begin("CloudView-layout");
		}
		// Places the root over the whole view at origin (0, 0).
		if (rootElement != null && !rootElement.isGone()) {
			rootElement.layout(0, 0, getWidth(), getHeight());
		}
		if (enableCost) {
			CostUtil.end("CloudView-layout");
		}
	}

	/**
	 * Checks the normal tree only and returns false when the element is not found.
	 */
	public boolean isElementVisible(String elementId) {
		Element element = getElement(elementId, false);
		if (element != null) {
			return element.isVisible();
		}
		return false;
	}	
	
	/**
	 * Applies to both roots without requesting a redraw; callers invalidate when they need one.
	 */
	public void setIgnoreDraw(boolean isIgnoreDraw) {
		if (mViewProfile == null) return;

		mViewProfile.normalView.setIsIgnoreDraw(isIgnoreDraw);
		if (mViewProfile.normalView != mViewProfile.focusView) {
			mViewProfile.focusView.setIsIgnoreDraw(isIgnoreDraw);
		}
	}

	public void setIgnoreDraw(String attributeId, boolean isIgnoreDraw) {
		if (mViewProfile == null) return;

		Element normalElement = getElement(attributeId, false);
		if (normalElement != null) {
			normalElement.setIsIgnoreDraw(isIgnoreDraw);
		}
		if (mViewProfile.normalView != mViewProfile.focusView) {
			Element focusElement = getElement(attributeId, true);
			if (focusElement != null) {
				focusElement.setIsIgnoreDraw(isIgnoreDraw);
			}
		}
	}
	
	/**
	 * Only sets the flag; the next onDraw does the work, so callers must also request a redraw.
	 */
	public void setForceLayout() {
		this.mIsForceLayout = true;
	}

	
	public Object getData() {
		return mData;
	}
	
	/**
	 * The resource cache is cleared even without a template; then the element with id "main" in
	 * each tree is unbound if it holds data, while mData is kept so recoverMemory can restore it.
	 */
	public void trimMemory() {
		mResCacheHelper.clear();
		if (mViewProfile == null) return;
		
		boolean invalidate = false;
		Element normalElement = getElement("main", false);
		if (normalElement != null && normalElement.hasBindData()) {
			normalElement.unbindData();
			invalidate = true;
		}
		if (mViewProfile.normalView != mViewProfile.focusView) {
			Element focusElement = getElement("main", true);
			if (focusElement != null && focusElement.hasBindData()) {
				focusElement.unbindData();
				invalidate = true;
			}
		}
		if (invalidate) {
			invalidateManual();
		}
	}
	
	/**
	 * Rebinds the "main" element in each tree from the stored mData if it has lost its data,
	 * redrawing only when something was rebound.
	 */
	public void recoverMemory() {
		if (mViewProfile == null) return;

		boolean invalidate = false;
		Element normalElement = getElement("main", false);
		if (normalElement != null && !normalElement.hasBindData()) {
			normalElement.bindData(mData);
			invalidate = true;
		}
		if (mViewProfile.normalView != mViewProfile.focusView) {
			Element focusElement = getElement("main", true);
			if (focusElement != null && !focusElement.hasBindData()) {
				focusElement.bindData(mData);
				invalidate = true;
			}
		}
		if (invalidate) {
			invalidateManual();
		}
	}
	
	public void handleFocusState(boolean focus) {
		handleFocusState(focus, false);
	}
	
	/**
	 * 处理焦点状态变化事件
	 * @param isFocused 是否获取焦点
	 * @param forceFocus 是否强制更新
	 */
	public void handleFocusState(final boolean isFocused, boolean forceFocus) {
		// Runs only on a real change unless forced; the parameter shadows isFocused(). The default
		// element comes from the rects of the last layout, and if none exist yet
		// updateFocusableElements picks one later.
		if (forceFocus || this.mIsFocused != isFocused) {
			this.mIsFocused = isFocused;

			if (isFocused) {
				updateFocusedElement(getDefaultFocusedElement());
			} else {
				updateFocusedElement(null);
			}

			if (mViewProfile != null) {
				mViewProfile.normalView.onContainerFocusChanged(isFocused);
				if (mViewProfile.focusView != mViewProfile.normalView) {
					mViewProfile.focusView.onContainerFocusChanged(isFocused);

					// Layout is re-armed only when the trees differ, because onDraw is about to
					// switch to the other tree.
					setForceLayout();
					invalidate();
				}
			}
		}
	}
	
	/**
	 * Maps the fetch outcome to the matching RenderListener callback; a null listener is skipped.
	 */
	public void handleAfterViewProfileFetched(ViewProfile viewProfile, RenderListener renderListener, boolean success) {
		if (success) {
			if (renderListener != null) {
				renderListener.onRenderSucceed();
			}
		} else {
			if (renderListener != null) {
				renderListener.onRenderFailed();
			}
		}
	}
	
	public AnimCoefficient getAnimCoefficient(String attributeId) {
		return getAnimCoefficient(attributeId, isFocused());
	}
	
	/**
	 * Returns null when no template is attached or the id is not found in the chosen tree.
	 */
	public AnimCoefficient getAnimCoefficient(String attributeId, boolean focus) {
		Element element = getElement(attributeId, focus);
		if (element != null) {
			return element.getAnimCoefficient();
		}
		return null;
	}
	
	public void setAnimCoefficient(String attributeId, AnimCoefficient animCoefficient) {
		setAnimCoefficient(attributeId, isFocused(), animCoefficient);
	}
	
	public void setAnimCoefficient(String attributeId, boolean focus, AnimCoefficient animCoefficient) {
		Element element = getElement(attributeId, focus);
		if (element != null) {
			element.setAnimCoefficient(animCoefficient);
		}
	}
	
	/**
	 * Returns null without a profile; otherwise searches the focus or normal root by id.
	 */
	public Element getElement(String attributeId, boolean focus) {
		if (mViewProfile == null) {
			return null;
		}
		
		Element rootElement = focus ? mViewProfile.focusView : mViewProfile.normalView;
		return rootElement.findElementById(attributeId);
	}
	
	/**
	 * Delegates to the focused element and returns false when nothing holds focus.
	 */
	public boolean handleClickEvent() {
		if (CVConfig.DEBUG) {
			Log.d(TAG, "handleClickEvent: focused element = " + getFocusedElement());
		}
		Element focusedElement = getFocusedElement();
		return focusedElement != null ? focusedElement.onClick() : false;
	}

	/**
	 * The old element loses focus before the new one gains it; passing the current element does
	 * nothing and null clears focus.
	 */
	public void updateFocusedElement(Element newFocusedElement) {
		Element oldFocusedElement = this.mFocusedElement;
		if (oldFocusedElement == newFocusedElement) return;
		
		if (oldFocusedElement != null) {
			oldFocusedElement.onFocusChanged(false);
		}
		
		this.mFocusedElement = newFocusedElement;
		if (this.mFocusedElement != null) {
			this.mFocusedElement.onFocusChanged(true);
		}
	}
	
	/**
	 * Iterates over a copy so a listener may add listeners during the callback without breaking
	 * the loop.
	 */
	public void notifyActionEvent(Element sourceElement, String eventName, Object eventData) {
		if (mActionListeners.size() > 0) {
			List<ActionListener> listeners = new ArrayList<>(mActionListeners);
			for (ActionListener listener : listeners) {
				listener.onElementAction(sourceElement, eventName, eventData);
			}
		}
	}
	
	/**
	 * Uses the same key format as registration and iterates over a copy, so a listener may
	 * unregister itself while being notified.
	 */
	public void notifyImageRenderResult(String elementId, String url, boolean success) {
		if (!TextUtils.isEmpty(elementId) && !TextUtils.isEmpty(url)) {
			String key = elementId + "_" + url;
			List<ImageListener> imageListenerList = mImageListenerMap.get(key);
			if (imageListenerList != null && imageListenerList.size() > 0) {
				for (ImageListener imageListener : new ArrayList<>(imageListenerList)) {
					if (success) {
						imageListener.onImageSucceed(elementId, url);
					} else {
						imageListener.onImageFailed(elementId, url);
					}
				}
			}
		}
	}
	
	/**
	 * Adding the same listener twice keeps one entry.
	 */
	public void addActionListener(ActionListener actionListener) {
		if (!mActionListeners.contains(actionListener)) {
			mActionListeners.add(actionListener);
		}
	}
	
	public List<ActionListener> mActionListeners = new ArrayList<ActionListener>();
	
	/**
	 * Carries the template key needed to cancel the fetch and the caller's listener to notify once
	 * the fetch settles.
	 */
	private class ViewProfileFetchListenerEx implements ViewProfileFetchListener {
		
		public ViewProfileFetchListenerEx(String templateKey, RenderListener renderListener) {
			this.templateKey = templateKey;
			this.listener = renderListener;
		}
		
		public String templateKey;
		public RenderListener listener;

		@Override
		public void viewProfileFetchFailed() {
			Log.w(TAG, "fetch template failed: templateKey = " + templateKey);
			// The failure callback is always delivered on the main thread, posted through
			// RefreshHelper when called from another thread; the current profile stays attached.
			if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
				mRefreshHelper.getHandler().post(new Runnable() {
					@Override
					public void run() {
						handleAfterViewProfileFetched(null, listener, false);
					}
				});
			} else {
				handleAfterViewProfileFetched(null, listener, false);
			}
			mProfileFetchListener = null;
		}

		@Override
		public void viewProfileFetchSucceed(final ViewProfile viewProfile) {
			// An attached template is recycled before the new profile is attached; attachment runs
			// on the calling thread.
			if (!TextUtils.isEmpty(getTemplateKey())) {
				recycle();
				detachViewProfile();
			}
			
			if (viewProfile != null) {
				attachViewProfile(viewProfile);
			}
			final String threadName = Thread.currentThread().getName();
			// Notification is posted to RefreshHelper's handler when called on a thread whose name
			// starts with "cv-server", otherwise delivered directly; with renderView this is where
			// bindData runs.
			if (!TextUtils.isEmpty(threadName) && threadName.startsWith("cv-server")) {
				mRefreshHelper.getHandler().post(new Runnable() {
					@Override
					public void run() {
						handleAfterViewProfileFetched(viewProfile, listener, true);
					}
				});
			} else {
				handleAfterViewProfileFetched(viewProfile, listener, true);
			}
			mProfileFetchListener = null;
		}
	}
}
