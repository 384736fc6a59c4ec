/*
 * Holds one cashier page: skin, video info, texts, countdown, products, bottom buttons and episode
 * data, plus the selected flag that CashierListDTO uses for selection.
 */
package com.youku.business.cashier.model.base;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class CashierDTO implements BaseDTO {
    public CashierSkinDTO skinDTO;
    public VideoInfoDTO videoInfoDTO;
    public String title;
    public String subtitle;
    public String tips;
    public long payCountDown;

    public List<ProductDTO> products;
    public ButtonsDTO bottomButtons;
    public EpisodeMapDTO episodeMapDTO;
    public boolean selected;
    public JSONObject multiEpProduct;

    /**
     * Valid only with at least one product.
     */
    @Override public boolean isValid() {
        return products != null && products.size() > 0;
    }
}
