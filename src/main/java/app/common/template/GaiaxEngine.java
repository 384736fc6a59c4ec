/*
 * Keeps renderers keyed by "bizId/templateId" and renders a GaiaxNode with the matching renderer,
 * or with renderPlainly when none is registered. Nodes are built through GaiaxNodeBuilder and
 * cannot change once built. The single engine is reached through Companion.getInstance(). Null ids
 * join as the text "null": a null bizId with templateId "a" gives the key "null/a".
 */
package app.common.template;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Renders template items: a node names its template (business and id), the view to fill, its data
 * and its size, and the renderer registered for that template fills the view. Stand-in for the
 * template engine, which has no templates here: a template with no renderer is drawn plainly, its
 * text fields one line each in the node's view at the node's size.
 */
public class GaiaxEngine {
    public static final String TAG = "GaiaxEngine";

    /**
     * Fills a view from a node's data.
     */
    public interface Renderer {
        void render(GaiaxNode node);
    }

    public static final Companion Companion = new Companion();

    public static class Companion {
        public final GaiaxEngine instance = new GaiaxEngine();

        public GaiaxEngine getInstance() {
            return instance;
        }
    }

    /**
     * A ConcurrentHashMap, so registering and rendering can run on different threads. Ids
     * containing a slash can share a key: ("a/b", "c") and ("a", "b/c") both give "a/b/c".
     */
    public final Map<String, Renderer> renderers = new ConcurrentHashMap<>();

    public void register(String bizId, String templateId, Renderer renderer) {
        // Registering again for the same pair replaces the earlier renderer. A null renderer
        // throws NullPointerException, because ConcurrentHashMap accepts no null values.
        renderers.put(bizId + "/" + templateId, renderer);
    }

    public void unregister(String bizId, String templateId) {
        renderers.remove(bizId + "/" + templateId);
    }

    /**
     * Renders the node with its template's renderer, or plainly when none is registered; returns
     * false with no node or view.
     */
    public boolean render(GaiaxNode node) {
        if (node == null || node.view == null) {
            return false;
        }
        Renderer renderer = renderers.get(node.bizId + "/" + node.templateId);
        if (renderer == null) {
            renderPlainly(node);
        } else {
            renderer.render(node);
        }
        // True whenever a view was there, whichever path drew it.
        return true;
    }

    /**
     * Sizes the view to the node and fills it with one white line a text field (white reads on the
     * item's dark and focused backgrounds): the string fields that
     * the data names a colour for (title for titleColor, flag for flagTxtColor), or every string
     * field when it names none, in the data's order.
     */
    public void renderPlainly(GaiaxNode node) {
        // Existing layout params are reused, so params of a subclass such as margins are kept;
        // only width and height are overwritten. Fractions are cut off, so 120.7 becomes 120.
        ViewGroup.LayoutParams params = node.view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) node.width, (int) node.height);
        }
        params.width = (int) node.width;
        params.height = (int) node.height;
        node.view.setLayoutParams(params);
        // A view that is not a container, or a node without data, stops after sizing.
        if (!(node.view instanceof ViewGroup) || node.data == null) {
            return;
        }
        LinearLayout lines = new LinearLayout(node.view.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        // Padding values are in pixels.
        lines.setPadding(8, 4, 8, 4);
        // Two passes. The first keeps only fields that have a matching colour key; if it produced
        // no line, the second takes every string field. For example, title "A", titleColor "red"
        // and sub "B" give only A; without titleColor they give A and B.
        for (boolean any : new boolean[]{false, true}) {
            for (String key : node.data.keySet()) {
                // Values that are not strings, such as numbers or nested objects, are skipped.
                String text = node.data.get(key) instanceof String ? (String) node.data.get(key) : null;
                // Keys ending in Color are never shown as lines themselves.
                if (!TextUtils.isEmpty(text) && !key.endsWith("Color") && (any || namesColour(node.data, key))) {
                    TextView line = new TextView(node.view.getContext());
                    line.setSingleLine(true);
                    line.setEllipsize(TextUtils.TruncateAt.END);
                    // Size 14 is in sp, the default unit of setTextSize.
                    line.setTextSize(14);
                    line.setTextColor(Color.WHITE);
                    line.setText(text);
                    lines.addView(line);
                }
            }
            // Stops after the first pass that produced any line.
            if (lines.getChildCount() > 0) {
                break;
            }
        }
        ((ViewGroup) node.view).removeAllViews();
        ((ViewGroup) node.view).addView(lines, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * True when some key starts with key and ends with Color. Because this is a prefix match, flag
     * matches flagTxtColor and title matches titleBgColor as well.
     */
    private static boolean namesColour(JSONObject data, String key) {
        for (String other : data.keySet()) {
            if (other.startsWith(key) && other.endsWith("Color")) {
                return true;
            }
        }
        return false;
    }

    /**
     * One item to render.
     */
    public static class GaiaxNode {
        public final String templateId;
        public final String bizId;
        public final View view;
        public final JSONObject data;
        public final float width;
        public final float height;

        /**
         * Copies the builder's fields once, so later changes to the builder do not affect this
         * node.
         */
        public GaiaxNode(GaiaxNodeBuilder builder) {
            this.templateId = builder.templateId;
            this.bizId = builder.bizId;
            this.view = builder.view;
            this.data = builder.data;
            this.width = builder.width;
            this.height = builder.height;
        }

        /**
         * Fields left unset stay null or 0; a width or height of 0 makes the plain render size the
         * view to 0.
         */
        public static class GaiaxNodeBuilder {
            public String templateId;
            public String bizId;
            public View view;
            public JSONObject data;
            public float width;
            public float height;

            public GaiaxNodeBuilder setTemplateId(String templateId) {
                this.templateId = templateId;
                return this;
            }

            public GaiaxNodeBuilder setBizId(String bizId) {
                this.bizId = bizId;
                return this;
            }

            public GaiaxNodeBuilder setView(View view) {
                this.view = view;
                return this;
            }

            public GaiaxNodeBuilder setData(JSONObject data) {
                this.data = data;
                return this;
            }

            public GaiaxNodeBuilder setWidth(float width) {
                this.width = width;
                return this;
            }

            public GaiaxNodeBuilder setHeight(float height) {
                this.height = height;
                return this;
            }

            public GaiaxNode build() {
                // Every call makes a new node from the current fields, so one builder can produce
                // several nodes.
                return new GaiaxNode(this);
            }
        }
    }
}
