/*
 * Returns the Class of the view that hosts light templates.
 */
package app.alvenia.adapter;

/**
 * Names the view class that hosts a light template; the engine creates its instances.
 */
public interface TemplateClassProvider {

    Class<?> getLightTemplateClass();
}
