/*
 * Shows one star image in a looping gallery and supplies its tracking values. onBind stores the
 * star and, when the adapter is a CycleAdapter, the real item count. getSpmd uses that count to
 * turn the repeated position into a 1-based slot that is reported both as the spm field and as the
 * p track key. Focus effects are turned off on the root view.
 */
package app.child.card;

import com.youku.child.tv.app.adapter.CycleAdapter;
import com.youku.child.tv.app.image.KImageView;
import com.youku.child.tv.base.adapter.EduListBaseAdapter;
import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;

import BaseCore.Layout2;
import BaseCore.ResourceIds;

import java.util.HashMap;

import widget.item.TrackedBaseItem;

public class CartoonStarGalleryHolder extends TrackedBaseItem<CartoonStarVO> {

    public KImageView cardImage;
    /**
     * Starts at -1 and stays there for any non-CycleAdapter adapter, which makes getSpmd return
     * null.
     */
    public int realCount;
    public CartoonStarVO starData;


    public CartoonStarGalleryHolder() {
        starData = null;
        realCount = -1;
    }

    @Override
    public int getLayoutId() {
        return Layout2.child_cartoon_star_item;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        cardImage = (KImageView) findView(ResourceIds.gallery_item_imageview);
        FocusParams focusParams = new FocusParams();
        focusParams.setEnable(false);
        FocusRender.setFocusParams(rootView, focusParams);
    }

    @Override
    public void onBind(CartoonStarVO data, EduListBaseAdapter adapter) {
        this.starData = data;
        cardImage.setImageUrl(data.picIcon);

        if (adapter instanceof CycleAdapter) {
            realCount = ((CycleAdapter) adapter).getRealCount();
        }
    }

    @Override
    public void fillTrackArgs(HashMap<String, String> o) {
        super.fillTrackArgs(o);
        if (starData != null) {
            // Nothing beyond the base arguments is added before a star has been bound.
            o.putAll(starData.getUtCommonParam());
            String ykScmInfo = starData.ykScmInfo;

            // The p and yk_scm_info keys are only added when scm info exists, and the info is
            // reported with its listB marker replaced by listA.
            if (ykScmInfo != null) {
                ykScmInfo = ykScmInfo.replace("cartoon_star_listB", "cartoon_star_listA");
                o.put("p", getSpmd());
                o.put("yk_scm_info", ykScmInfo);
            }
        }
    }

    @Override
    public String getControlName() {
        return "1_1";
    }

    @Override
    public String getSpmd() {
        // Maps a looping position back to a real slot; for example position 7 with realCount 5
        // gives 7 % 5 + 1 = "3".
        if (this.position > -1 && realCount > 0) {
            return String.valueOf(this.position % realCount + 1);
        } else {
            return null;
        }
    }

    @Override
    public String getCustomControlName() {
        return "star";
    }

}
