/*
 * Lookup table from particle direction to a small case number, for switching over directions.
 */
package app.tv.widget.internal;

import com.youku.child.tv.base.entity.cartoon.Particle;

/**
 * Maps each particle direction to its switch case index.
 */
public class ParticleDirectionSwitchMap {

    /**
     * Indexed by enum ordinal. LEFT, RIGHT, UP and DOWN map to 1 to 4, and every other slot stays
     * 0. For example, a switch on this array at UP.ordinal() reaches case 3.
     */
    public static final int[] $SwitchMap$com$youku$child$tv$base$entity$cartoon$Particle$ParticleDirection = new int[Particle.ParticleDirection.values().length];

    static {
        // Each assignment is guarded on its own. If a constant is missing at run time,
        // NoSuchFieldError leaves its slot at 0 instead of failing class setup.
        try {
            $SwitchMap$com$youku$child$tv$base$entity$cartoon$Particle$ParticleDirection[Particle.ParticleDirection.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$youku$child$tv$base$entity$cartoon$Particle$ParticleDirection[Particle.ParticleDirection.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$youku$child$tv$base$entity$cartoon$Particle$ParticleDirection[Particle.ParticleDirection.UP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$youku$child$tv$base$entity$cartoon$Particle$ParticleDirection[Particle.ParticleDirection.DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
