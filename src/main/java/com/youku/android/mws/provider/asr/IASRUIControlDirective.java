/*
 * Declares the UI command handler that a page gives IASRManager through setIASRUIControlDirective.
 * Most commands take a word string or nothing and return a Bundle. onUIControlDirective takes a
 * type and value pair, and onDirectiveContextData returns an ASRContextData instead of a Bundle.
 */
package com.youku.android.mws.provider.asr;

import android.os.Bundle;
import com.youku.android.mws.provider.asr.data.ASRContextData;

/**
 * What a page does for the voice assistant's UI commands (pages, tabs, items, buttons, back) and the screen data it hands the assistant.
 */
public interface IASRUIControlDirective {

    Bundle selectTab(String word);

    Bundle seeTaPlay(String word);

    Bundle prePage();

    Bundle nextPage();

    Bundle onGoBack();

    Bundle onUIControlDirective(String type, String value);

    ASRContextData onDirectiveContextData();

    /** Category of the commands this handler serves (reported with them); null when none. */
    default String getCommandCategory() {
        return null;
    }

    Bundle clickItem(String word);

    Bundle clickButton(String word);

    Bundle collectPlay();

    Bundle unCollectPlay();

    Bundle playMenu();

    Bundle exit();

    Bundle airPlay();

    Bundle firstPage();

    Bundle lastPage();
}
