/*
 * Reads and writes layer lists as XML. parse() feeds the loaded stream to an XmlPullParser, and
 * parse(XmlPullParser) walks its events, building one LMLayerInfo per layer element and collecting
 * entry key/value pairs into a params map. serialize emits the same element layout. This class
 * declares its own plugins list, which hides the base field; parse writes to that list, and
 * getParsedPlugins stores the returned list in the base field.
 */
package com.alibaba.layermanager.parser;

import android.util.Xml;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.load.datasource.LMInputStreamSource;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Xml插件解析.
 */
public class LMXmlLayerParser extends LMBaseLayerParser {

    /**
     * 维护解析要插件列表内容.
     */
    public List<LMLayerInfo> plugins = new ArrayList<LMLayerInfo>();

    /**
     * 插件对象.
     */
    public LMLayerInfo plugin = null;

    /**
     * 数据源解析.
     */
    @Override
    public List<LMLayerInfo> parse() throws LMLayerConfigException {
        if (mDataSource != null) {
            // Requires an LMInputStreamSource; the cast comes before the try, so a different
            // source type is not wrapped in LMLayerConfigException.
            LMInputStreamSource dataSource = (LMInputStreamSource) mDataSource;
            try {
                InputStream ins = dataSource.data();
                // 使用XmlPullParser解析
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(ins, "UTF-8");
                plugins = parse(parser);
                return plugins;
            } catch (Exception e) {
                // Any read, XML or number error becomes a config exception that carries only its
                // message.
                throw new LMLayerConfigException(e.getMessage());
            }
        }
        // With no data source there is nothing to parse, and getParsedPlugins then stores null.
        return null;
    }

    /**
     * Writes a layers root holding one layer per item, each with layerid, classname and priority
     * text; a layer with null params gets no params element, and a null entry value gives an empty
     * entry that parse reads back as null.
     */
    public String serialize(List<LMLayerInfo> pluginList) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "layers");
        for (LMLayerInfo p : pluginList) {
            serializer.startTag("", "layer");
            // Writes layerid and params as child elements, matching what parse reads.
            serializer.startTag("", "layerid");
            serializer.text(p.getPluginId() + "");
            serializer.endTag("", "layerid");
            serializer.startTag("", "classname");
            serializer.text(p.getViewClass());
            serializer.endTag("", "classname");
            serializer.startTag("", "priority");
            serializer.text(p.getPriority() + "");
            serializer.endTag("", "priority");
            if (p.getParams() != null) {
                serializer.startTag("", "params");
                for (Map.Entry<String, String> e : p.getParams().entrySet()) {
                    serializer.startTag("", "entry");
                    serializer.attribute("", "key", e.getKey());
                    if (e.getValue() != null) {
                        serializer.text(e.getValue());
                    }
                    serializer.endTag("", "entry");
                }
                serializer.endTag("", "params");
            }
            serializer.endTag("", "layer");
        }
        serializer.endTag("", "layers");
        serializer.endDocument();
        return writer.toString();
    }

    public List<LMLayerInfo> parse(XmlPullParser parser) throws Exception {
        int evtType = parser.getEventType();
        // The loop stops at END_DOCUMENT or at an END_TAG no deeper than the start; started at
        // START_DOCUMENT (depth 0), every END_TAG has depth 1 or more, so the whole document is
        // read.
        int currentDepth = parser.getDepth();
        String strKey = null;
        String strValue = null;
        HashMap<String, String> pluginParams = null;

        while (evtType != XmlPullParser.END_DOCUMENT
                && (evtType != XmlPullParser.END_TAG || parser.getDepth() > currentDepth)) {
            String nodeName = parser.getName();
            switch (evtType) {
                case XmlPullParser.START_DOCUMENT:
                    // The list is reset only here, so a call that starts past START_DOCUMENT
                    // appends to the existing list.
                    plugins = new ArrayList<LMLayerInfo>();
                    break;
                case XmlPullParser.END_TAG:
                    if (nodeName.equals("layer")) {
                        // A layer without a params element ends with null params, which replaces
                        // the bean's default empty map.
                        plugin.setParams(pluginParams);
                        plugins.add(plugin);
                        plugin = null;
                        pluginParams = null;
                    } else if (parser.getName().equals("entry")) {
                        // An entry with no text stores a null value, because strValue was cleared
                        // after the previous entry.
                        pluginParams.put(strKey, strValue);
                        strKey = null;
                        strValue = null;
                    }
                    break;
                case XmlPullParser.START_TAG:
                    if (nodeName.equals("layer")) {
                        plugin = new LMLayerInfo();
                    } else if (nodeName.equals("layerid")) {
                        // Steps onto the element's text and reads it; the loop's own next() then
                        // moves past that text, so the TEXT case never sees it.
                        parser.next();
                        plugin.setPluginId(parser.getText());
                    } else if (nodeName.equals("classname")) {
                        parser.next();
                        plugin.setViewClass(parser.getText());
                    } else if (nodeName.equals("priority")) {
                        parser.next();
                        // Non-numeric text throws NumberFormatException, which parse() turns into
                        // LMLayerConfigException; for example, the text 3 sets priority 3.
                        plugin.setPriority(Integer.parseInt(parser.getText()));
                    } else if (nodeName.equals("params")) {
                        pluginParams = new HashMap<String, String>();
                    } else if (parser.getName().equals("entry")) {
                        strKey = parser.getAttributeValue(null, "key");
                        if (strKey == null) {
                            // A missing key attribute ends the whole parse with null rather than a
                            // partial list.
                            return null;
                        }
                    }
                    break;
                case XmlPullParser.TEXT:
                    // Only text inside an entry is kept; whitespace between elements arrives while
                    // strKey is null and is dropped.
                    if (strKey != null) {
                        strValue = parser.getText();
                    }
                    break;
                default:
                    break;
            } // end switch

            evtType = parser.next();
        }
        return plugins;
    }

}
