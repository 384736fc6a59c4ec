/*
 * Turns one page's node tree into a flat list of component nodes and then into Component objects
 * whose layout adapters drive the DelegateAdapter. setData stores the page node.
 * resetComponentListData then gathers each module's children through generateComponents and
 * handleModuleData, dropping any that fail the factory checks. updateLayoutAdapters creates a
 * Component for each node and passes their layout adapters to setAdapters. The lookup, insert and
 * remove methods change only mDataList; mComponentList and the adapters are rebuilt only by
 * updateLayoutAdapters. Every Component created here shares one PageDataHandleDelegate, and
 * setPageState pauses or resumes binding on all of them together.
 */
package com.youku.raptor.framework.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.vLayout.DelegateAdapter;
import com.youku.raptor.vLayout.VirtualLayoutManager;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageAdapter extends DelegateAdapter {

    public RaptorContext mRaptorContext;
    public ENode mFirstPageData;
    /**
     * Number of valid component nodes found by the last resetComponentListData; it is not updated
     * by later inserts or removals.
     */
    public int mFirstPageComponentCount;
    public String mPageId;
    public RecyclerView mRecyclerView;
    public PageDataHandleDelegate mPageDataHandleDelegate;

    /**
     * Flat list of the component nodes that passed validation, in module order.
     */
    public List<ENode> mDataList = new ArrayList<ENode>();
    /**
     * Components built from mDataList in the same order, minus nodes that are not component nodes
     * or that the factory could not create, so its indexes can differ from mDataList's.
     */
    public List<Component> mComponentList = new ArrayList<Component>();

    public BasePageAdapter(RaptorContext raptorContext, VirtualLayoutManager layoutManager) {
        super(layoutManager);
        init(raptorContext);
    }

    public BasePageAdapter(RaptorContext raptorContext, VirtualLayoutManager layoutManager,
                boolean isAdaptItemViewCache) {
        super(layoutManager, isAdaptItemViewCache);
        init(raptorContext);
    }

    /**
     * Runs inside the constructor, so an override of createPageDataHandleDelegate runs before any
     * subclass field initializers.
     */
    public void init(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
        mPageDataHandleDelegate = createPageDataHandleDelegate(mRaptorContext);
    }

    /**
     * 以下与数据解析/组装相关
     */
    public boolean setData(ENode data) {
        // A null page leaves all previous state in place. The adapters are rebuilt only when at
        // least one valid component is found, so a page with none keeps the old adapters and the
        // method returns false.
        if(data == null) {
            return false;
        }
        mFirstPageData = data;
        mPageId = data.id;
        int dataSize = resetComponentListData();
        if(dataSize > 0) {
            updateLayoutAdapters();
        }
        return (mFirstPageComponentCount > 0);
    }

    public int resetComponentListData() {
        // The list must be empty before generation because generateComponents reads
        // mDataList.size() to decide isFirstRow.
        mDataList.clear();
        mFirstPageComponentCount = 0;
        if (mFirstPageData != null) {
            List<ENode> components = generateComponents(mFirstPageData.nodes);
            if(components != null) {
                mDataList.addAll(components);
            }
        }
        mFirstPageComponentCount = mDataList.size();
        if(mFirstPageComponentCount <= 0) {
            Log.w("BasePageAdapter", "resetComponentListData, no invalid component, should ignore this page");
        }
        return mFirstPageComponentCount;
    }

    public List<ENode> generateComponents(List<ENode> moduleList) {
        if(moduleList == null) {
            return null;
        }
        List<ENode> componentList = new ArrayList<>();
        for (int i = 0; i < moduleList.size(); i++) {
            ENode moduleData = moduleList.get(i);
            // isFirstRow is true until some module has produced a component. For example, with
            // modules A (no valid components), B and C, both A and B get true and C gets false.
            List<ENode> components = generateComponents(moduleData, mDataList.size() == 0 && componentList.size() == 0);
            if(components != null && components.size() > 0) {
                componentList.addAll(components);
            }
        }
        return componentList;
    }

    public List<ENode> generateComponents(ENode moduleData, boolean isFirstRow) {
        // Overridable hook; the base version only forwards to handleModuleData.
        return handleModuleData(moduleData, isFirstRow);
    }

    public List<ENode> handleModuleData(ENode moduleData, boolean isFirstRow) {
        // Non-module nodes and modules without children give null. isFirstRow is not used at this
        // level.
        if (moduleData == null || !moduleData.isModuleNode() || !moduleData.hasNodes()) {
            return null;
        }
        return verifyComponentData(moduleData.nodes);
    }

    public List<ENode> verifyComponentData(List<ENode> components) {
        // Returns null for null or empty input; otherwise returns the components that pass both
        // the factory check and verifyItemData, in their original order, which can be an empty
        // list.
        if(components == null || components.size() == 0) {
            return null;
        }
        List<ENode> validComponents = new ArrayList<>();
        for(ENode component: components) {
            boolean isValid = mRaptorContext.getComponentFactory().isComponentDataValid(component);
            if(! isValid) {
                Log.d("BasePageAdapter", "verifyComponentData: component data is invalid: " + component);
                continue;
            }
            if(!verifyItemData(component)) {
                Log.d("BasePageAdapter", "verifyComponentData: component's item data is invalid: " + component);
                continue;
            }
            validComponents.add(component);
        }
        return validComponents;
    }

    public final boolean verifyItemData(ENode component) {
        // Recursive check. A null node passes, and a leaf item node is judged by the item factory.
        // Any other node passes only if all of its children pass, and the loop stops at the first
        // failure. For example, a component with items a and b where b is invalid returns false.
        if(component == null) {
            return true;
        }
        if(component.isItemNode()) {
            if(!component.hasNodes()) {
                boolean isValid = mRaptorContext.getItemFactory().isItemDataValid(component);
                if(!isValid) {
                    Log.d("BasePageAdapter", "verifyItemData: item data is invalid: " + component);
                }
                return isValid;
            } else {
                for(int i = 0; i < component.nodes.size(); i++) {
                    if(!verifyItemData(component.nodes.get(i))) {
                        return false;
                    }
                }
            }
        } else {
            for(int i = 0; i < component.nodes.size(); i++) {
                if(!verifyItemData(component.nodes.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Overridable factory, called once from init.
     */
    public PageDataHandleDelegate createPageDataHandleDelegate(RaptorContext raptorContext) {
        return new PageDataHandleDelegate(raptorContext);
    }

    public void setPageState(int pageState) {
        // The delegate ignores out-of-range or unchanged states, but the loop below still runs.
        // IDLE resumes every current component, and any other state pauses them.
        mPageDataHandleDelegate.setPageState(pageState);
        if (pageState == PageDataHandleDelegate.PAGE_STATE_IDLE) {
            for (int i = 0; i < mComponentList.size(); i++) {
                mComponentList.get(i).setBindDataPaused(false);
            }
        } else {
            for (int i = 0; i < mComponentList.size(); i++) {
                mComponentList.get(i).setBindDataPaused(true);
            }
        }
    }

    public void enableBindDataScroll(boolean enabled) {
        // Passing false marks the device as low level. In the SCROLL_NORMAL state this limits
        // deferred binding to tasks with item strategy 1.
        mPageDataHandleDelegate.setIsLowDeviceLevel(!enabled);
    }

    public boolean isComponentBindDataPaused() {
        // Also read by getComponentByNode, so newly built components start with the current pause
        // setting.
        return (mPageDataHandleDelegate.getPageState() != PageDataHandleDelegate.PAGE_STATE_IDLE);
    }

    public void debugPrintComponentList() {
        int pos = 0;
        for (ENode moduleNode : mDataList) {
            if (moduleNode != null) {
                Log.d("BasePageAdapter", "item " + pos + " component_pos: " + moduleNode.getPosInParent()
                        + ", module_pos: " + (moduleNode.parent != null ? moduleNode.parent.getPosInParent() : -1)
                        + ", type: " + moduleNode.type);
            }
            pos++;
        }
    }

    public boolean hasData() {
        return (mDataList.size() > 0);
    }

    public List<ENode> getDataList() {
        return mDataList;
    }

    public List<Component> getComponentList() {
        return mComponentList;
    }

    public int getFirstPageComponentCount() {
        return mFirstPageComponentCount;
    }

    public Component getComponent(int index) {
        // Gives null for a negative or out-of-range index.
        if(index >= 0 && mComponentList != null && index < mComponentList.size()) {
            return mComponentList.get(index);
        }
        return null;
    }

    public ENode getFirstPageData() {
        return mFirstPageData;
    }

    public List<ENode> getModuleDataList() {
        // Returns a new list holding the page's top-level nodes, so changing it does not change
        // the page.
        List<ENode> modules = new ArrayList<>();
        if(mFirstPageData != null) {
            modules.addAll(mFirstPageData.nodes);
        }
        return modules;
    }

    /**
     * Scans mDataList from the end and returns the entry that has a child of the given type, not
     * the child itself. When several entries match, the last one wins.
     */
    public ENode getComponentDataByItemType(String type) {
        if(TextUtils.isEmpty(type)) {
            return null;
        }
        int moduleCount = mDataList.size();
        for(int i = moduleCount - 1; i >= 0; i--) {
            ENode moduleData = mDataList.get(i);
            if(moduleData.hasNodes()) {
                for(int j = moduleData.nodes.size() - 1; j >= 0; j--) {
                    ENode componentData = moduleData.nodes.get(j);
                    if(type.equals(componentData.type)) {
                        return moduleData;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches the entry's own type, searching from the end so the last match is returned.
     */
    public ENode getComponentDataByType(String type) {
        if(TextUtils.isEmpty(type)) {
            return null;
        }
        int moduleCount = mDataList.size();
        for(int i = moduleCount - 1; i >= 0; i--) {
            if(type.equals(mDataList.get(i).type)) {
                return mDataList.get(i);
            }
        }
        return null;
    }

    /**
     * Removes only the last entry that has a child of this type. Only mDataList changes, and no
     * adapter is rebuilt.
     */
    public boolean removeComponentByItemType(String type) {
        if(TextUtils.isEmpty(type)) {
            return false;
        }
        int moduleCount = mDataList.size();
        for(int i = moduleCount - 1; i >= 0; i--) {
            ENode moduleData = mDataList.get(i);
            if(moduleData.hasNodes()) {
                for(int j = moduleData.nodes.size() - 1; j >= 0; j--) {
                    ENode componentData = moduleData.nodes.get(j);
                    if(type.equals(componentData.type)) {
                        removeComponentData(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean removeComponentByType(String type) {
        if(TextUtils.isEmpty(type)) {
            return false;
        }
        int moduleCount = mDataList.size();
        for(int i = moduleCount - 1; i >= 0; i--) {
            if(type.equals(mDataList.get(i).type)) {
                removeComponentData(i);
                return true;
            }
        }
        return false;
    }

    public void insertComponentData(int index, ENode component) {
        // Only component nodes are inserted; anything else is dropped without notice. The index
        // follows ArrayList.add, so it must be between 0 and the current size.
        if(component == null) {
            return;
        }
        if(component.isComponentNode()) {
            ENode componentData = new ENode();
            componentData.level = 1;
            componentData.type = "0";
            componentData.addNode(component);
            componentData.parent = mFirstPageData;
            mDataList.add(index, component);
        }
    }

    public void removeComponentData(int index) {
        // Changes only mDataList; mComponentList and the adapters are left as they are.
        mDataList.remove(index);
    }

    /**
     * Clears the page data and releases the data handle delegate.
     */
    public void clearData() {
        mFirstPageData = null;
        mDataList.clear();
        mComponentList.clear();
        // Puts the shared delegate back to IDLE and drops its queued bind tasks.
        mPageDataHandleDelegate.release();
    }

    /**
     * 以下与Layout/Adapter 组装相关
     */
    public void updateLayoutAdapters() {
        // The order matters: the components are rebuilt first, then adjustComponents may change
        // the list, and only then are the adapters collected, so the adapter order follows the
        // adjusted list.
        mComponentList.clear();
        List<Component> components = getComponentsByNode(mDataList);
        mComponentList.addAll(components);
        adjustComponents(mComponentList);
        List<DelegateAdapter.Adapter> adapters = new ArrayList<DelegateAdapter.Adapter>();
        for (Component component : mComponentList) {
            adapters.add(component.getLayoutAdapter());
        }
        setAdapters(adapters);
    }

    public List<Component> getComponentsByNode(List<ENode> components) {
        List<Component> componentList = new ArrayList<Component>();
        for (ENode componentNode : components) {
            if (!componentNode.isComponentNode()) {
                continue;
            }
            Component component = getComponentByNode(componentNode);
            if (component != null) {
                componentList.add(component);
            }
        }
        return componentList;
    }

    /**
     * Each created component gets the shared delegate, binds its node, and is then paused or
     * resumed to match the current page state.
     */
    public Component getComponentByNode(ENode componentNode) {
        Component component = null;
        if (componentNode == null || !componentNode.isComponentNode()) {
            return component;
        }
        component = mRaptorContext.getComponentFactory().createComponent(mRaptorContext, componentNode);
        if(component != null) {
            component.setDataHandleDelegate(mPageDataHandleDelegate);
            component.bindData(componentNode);
            component.setBindDataPaused(isComponentBindDataPaused());
        }
        return component;
    }

    /**
     * Hook with an empty base version; it is called on the fresh list before the adapters are
     * collected.
     */
    public void adjustComponents(List<Component> componentList) {
    }

    public boolean isComponentInFirstPage(int position) {
        // Gives -1 when no component owns the position.
        int componentIndex = findAdapterIndexByPosition(position);
        return componentIndex <= mFirstPageComponentCount;
    }

    public int findAdapterIndexByPosition(int position) {
        Component component = findAdapterComponentByPosition(position);
        if(component != null) {
            return mComponentList.indexOf(component);
        }
        return -1;
    }

    public Component findAdapterComponentByPosition(int position) {
        // The Pair from DelegateAdapter holds the adapter in its second slot. It is matched by
        // identity against each component's layout adapter.
        Pair rstValue = findAdapterByPosition(position);
        if(rstValue == null) {
            return null;
        }
        if(mComponentList != null) {
            int size = mComponentList.size();
            for(int i = 0; i < size; i++) {
                Component component = mComponentList.get(i);
                if (component != null && component.getLayoutAdapter() == rstValue.second) {
                    return component;
                }
            }
        }
        return null;
    }

    /**
     * Gives false when the component is null.
     */
    public boolean reLayoutComponentBgView(Component component) {
        boolean success = false;
        if(component != null) {
            success = component.reLayoutBgView();
        }
        return success;
    }

    /**
     * The position indexes mDataList, not the adapter position; out of range gives null.
     */
    public ENode getItem(int position) {
        ENode data = null;
        if (position >= 0 && position < mDataList.size()) {
            data = mDataList.get(position);
        }
        return data;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only ItemHolder views go through the delegate, which cancels any bind still pending for
        // the view before unbinding.
        if (holder instanceof ItemHolder) {
            mPageDataHandleDelegate.unBindData((ItemHolder)holder);
        }
    }

    public void setListView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public int getPageState() {
        return mPageDataHandleDelegate.getPageState();
    }
}
