/*
 * Tells the engine to use YKLightTemplate as the class for light templates.
 */
package app.alvenia.provider

import app.alvenia.adapter.TemplateClassProvider
import com.youku.gaiax.provider.light.YKLightTemplate

class LightTemplateClassProvider : TemplateClassProvider {

    override fun getLightTemplateClass(): Class<*> = YKLightTemplate::class.java

}
