/*
 * Maps each view kind the engine asks for to a YK view class. YKFrameLayoutView serves both frame
 * layouts and layout views. No placeholder class is given, so getPlaceholderView returns null and
 * callers must handle that.
 */
package app.alvenia.provider

import app.alvenia.adapter.ViewTypeProvider
import com.youku.gaiax.provider.views.YKFrameLayoutView
import com.youku.gaiax.provider.views.YKIconFontView
import com.youku.gaiax.provider.views.YKImageView
import com.youku.gaiax.provider.views.YKRecyclerView
import com.youku.gaiax.provider.views.YKTextView

class ViewClassRegistry : ViewTypeProvider {

    override fun getRecyclerView(): Class<*> = YKRecyclerView::class.java

    override fun getIconFontView(): Class<*> = YKIconFontView::class.java

    override fun getFrameLayout(): Class<*> = YKFrameLayoutView::class.java

    override fun getImageView(): Class<*> = YKImageView::class.java

    override fun getTextView(): Class<*> = YKTextView::class.java

    override fun getPlaceholderView(): Class<*>? = null

    override fun getLayoutView(): Class<*> = YKFrameLayoutView::class.java

}
