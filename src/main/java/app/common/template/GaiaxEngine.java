package app.common.template;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Renders template items: a node names its template (business and id), the view to fill, its data
 * and its size, and the renderer registered for that template fills the view.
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

    public final Map<String, Renderer> renderers = new ConcurrentHashMap<>();

    public void register(String bizId, String templateId, Renderer renderer) {
        renderers.put(bizId + "/" + templateId, renderer);
    }

    public void unregister(String bizId, String templateId) {
        renderers.remove(bizId + "/" + templateId);
    }

    /**
     * Renders the node with its template's renderer; returns false when none is registered.
     */
    public boolean render(GaiaxNode node) {
        if (node == null || node.view == null) {
            return false;
        }
        Renderer renderer = renderers.get(node.bizId + "/" + node.templateId);
        if (renderer == null) {
            Log.w(TAG, "no renderer for template " + node.bizId + "/" + node.templateId);
            return false;
        }
        renderer.render(node);
        return true;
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

        public GaiaxNode(GaiaxNodeBuilder builder) {
            this.templateId = builder.templateId;
            this.bizId = builder.bizId;
            this.view = builder.view;
            this.data = builder.data;
            this.width = builder.width;
            this.height = builder.height;
        }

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
                return new GaiaxNode(this);
            }
        }
    }
}
