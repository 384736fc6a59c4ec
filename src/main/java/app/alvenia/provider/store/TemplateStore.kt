/*
 * Gives TemplateStoreBase a concrete type and adds nothing of its own.
 */
package app.alvenia.provider.store

import app.alvenia.bridge.source.TemplateStoreBase

class TemplateStore : TemplateStoreBase()
