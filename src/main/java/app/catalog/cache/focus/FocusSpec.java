/*
 * Geometry for a focus frame: type, corner radius, offsets and size. FocusSpecBuilder collects
 * values through chained setters, and build hands the builder to the constructor, which copies
 * each field. Two shared presets, default and large, are built on first request and cached in
 * static fields.
 */
package app.catalog.cache.focus;

public class FocusSpec {
    public int type;
    public float radius;
    public float offsetX;
    public float offsetY;
    public float width;
    public float height;
    /**
     * Cached presets that stay null until getDefault or getLarge first runs, and are reused
     * afterwards.
     */
    public static FocusSpec defaultSpec;
    public static FocusSpec largeSpec;

    /**
     * The compat argument is ignored; construction depends only on the builder.
     */
    public FocusSpec(FocusSpecBuilder builder, FocusSpecCompat compat) {
        this(builder);
    }

    public static FocusSpec getDefault() {
        FocusSpec focusSpec = defaultSpec;
        // The field is read once into a local so the null check and the return see the same value.
        if (focusSpec != null) {
            return focusSpec;
        }
        FocusSpecBuilder builder = new FocusSpecBuilder();
        // Values are doubled design units: radius 16, offsetX 16, offsetY 165, width 248, height
        // 288.
        builder.setType(5).setRadius(2 * 8f).setOffsetX(2 * 8f).setOffsetY(2 * 82.5f).setWidth(2 * 124f).setHeight(2 * 144f);
        defaultSpec = builder.build();
        return defaultSpec;
    }

    public static FocusSpec getLarge() {
        FocusSpec focusSpec = largeSpec;
        if (focusSpec != null) {
            return focusSpec;
        }
        FocusSpecBuilder builder = new FocusSpecBuilder();
        // Height is never set here, so the large preset keeps height 0; width is 184, offsetX 28
        // and offsetY 328.
        builder.setType(4).setRadius(2 * 8f).setOffsetX(2 * 14f).setOffsetY(2 * 164f).setWidth(2 * 92);
        largeSpec = builder.build();
        return largeSpec;
    }

    public float getRadius() {
        return radius;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getType() {
        return type;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public static class FocusSpecBuilder {
        public int type;
        public float radius;
        public float offsetX;
        public float offsetY;
        public float width;
        public float height;

        public FocusSpecBuilder() {
        }

        public FocusSpecBuilder setType(int type) {
            this.type = type;
            // Each setter returns the builder so calls can chain.
            return this;
        }

        public FocusSpecBuilder setWidth(float width) {
            this.width = width;
            return this;
        }

        public FocusSpecBuilder setHeight(float height) {
            this.height = height;
            return this;
        }

        public FocusSpecBuilder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public FocusSpecBuilder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public FocusSpecBuilder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public FocusSpec build() {
            // Passes a null compat, which delegates to the single-argument constructor.
            return new FocusSpec(this, null);
        }

        /**
         * Static accessors that the FocusSpec constructor uses to read the builder's fields.
         */
        public static int getType(FocusSpecBuilder builder) {
            return builder.type;
        }

        public static float getRadius(FocusSpecBuilder builder) {
            return builder.radius;
        }

        public static float getOffsetX(FocusSpecBuilder builder) {
            return builder.offsetX;
        }

        public static float getOffsetY(FocusSpecBuilder builder) {
            return builder.offsetY;
        }

        public static float getWidth(FocusSpecBuilder builder) {
            return builder.width;
        }

        public static float getHeight(FocusSpecBuilder builder) {
            return builder.height;
        }
    }

    public FocusSpec(FocusSpecBuilder builder) {
        // A null builder leaves every field at its default of 0.
        if (builder != null) {
            this.type = FocusSpecBuilder.getType(builder);
            this.radius = FocusSpecBuilder.getRadius(builder);
            this.offsetX = FocusSpecBuilder.getOffsetX(builder);
            this.offsetY = FocusSpecBuilder.getOffsetY(builder);
            this.width = FocusSpecBuilder.getWidth(builder);
            this.height = FocusSpecBuilder.getHeight(builder);
        }
    }
}
