/*
 * Mutable state of one animated particle: start and current position, speed, alpha with its change
 * rate, scale, fade-in flag and travel direction.
 */
package com.youku.child.tv.base.entity.cartoon;

import com.youku.child.tv.base.entity.IEntity;

public class Particle implements IEntity {
    public int initialX;
    public int initialY;
    public int locationX;
    public int locationY;
    public int speed;
    public float alpha;
    public float alphaSpeed;
    public float scaleRate;
    public boolean isFadeIn;
    public ParticleDirection direction;

    public enum ParticleDirection {
        LEFT, RIGHT, UP, DOWN;
    }

}
