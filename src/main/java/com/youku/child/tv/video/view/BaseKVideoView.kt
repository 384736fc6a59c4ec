/*
 * Turns the player's single callback slots into many subscribers per event. Construction installs
 * one forwarder object per player callback, each built with this view. Callers register and
 * unregister their own listeners through the add and remove methods. The notify methods call every
 * listener in the matching set. Each set stays null until its first add, and release detaches the
 * player callbacks and empties the sets, so the view can keep being used after release but will
 * stay silent until listeners are added again.
 */
package com.youku.child.tv.video.view

import android.content.Context
import android.util.AttributeSet

import app.detail.listener.DetailActionListener
import app.detail.listener.DetailAttachListener
import app.video.view.bridge.CompletionForwarder
import app.video.view.bridge.FirstFrameForwarder
import app.video.view.bridge.FullScreenForwarder
import app.video.view.bridge.PlayerUtForwarder
import app.video.view.bridge.SeekCompleteForwarder
import app.video.view.bridge.VideoErrorForwarder
import app.video.view.bridge.VideoInfoForwarder
import app.video.view.bridge.VideoListenerForwarder
import app.video.view.bridge.VideoStateForwarder

import com.youku.child.tv.base.entity.program.ProgramDetail
import com.yunos.tv.player.entity.DefinitionChangingInfo
import com.yunos.tv.player.entity.OttVideoInfo
import com.yunos.tv.player.error.IMediaError
import com.yunos.tv.player.listener.FullScreenChangedListener
import com.yunos.tv.player.listener.IVideoListener
import com.yunos.tv.player.listener.OnPlayerUTListener
import com.yunos.tv.player.listener.OnVideoInfoListener
import com.yunos.tv.player.media.IBaseVideo.OnFirstFrameListener
import com.yunos.tv.player.media.IMediaPlayer.OnCompletionListener
import com.yunos.tv.player.media.IMediaPlayer.OnErrorListener
import com.yunos.tv.player.media.IMediaPlayer.OnSeekCompleteListener
import com.yunos.tv.player.media.IVideo.VideoStateChangeListener
import com.yunos.tv.player.proxy.VideoViewProxy

import java.util.HashMap
import java.util.HashSet

import kotlin.jvm.JvmOverloads

/**
 * The JvmOverloads constructor gives Java and XML inflation the usual one-, two- and
 * three-argument View constructors, with attrs defaulting to null and defStyleAttr to 0.
 */
open class BaseKVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VideoViewProxy(context, attrs, defStyleAttr) {

    /**
     * Every listener set below is a public Java field through JvmField, so outside code can also
     * read, replace or null it directly. Each set starts null and becomes a HashSet on the first
     * add call, so duplicates are stored once and iteration order is unspecified.
     */
    @JvmField
    var mDetailAttachedListenerList: MutableSet<DetailAttachListener>? = null

    /**
     * The one set whose listeners return a value, which notifyOnError combines into a single
     * Boolean.
     */
    @JvmField
    var mErrorCallBackList: MutableSet<OnErrorListener>? = null
    @JvmField
    var mFirstFrameCallBackList: MutableSet<OnFirstFrameListener>? = null
    @JvmField
    var mPlayCompletionCallBackList: MutableSet<OnCompletionListener>? = null
    @JvmField
    var mPlayerUTCallBackList: MutableSet<OnPlayerUTListener>? = null
    @JvmField
    var mSeekCompleteCallBackList: MutableSet<OnSeekCompleteListener>? = null
    /**
     * Shared by six notify methods (definition changing, insert ad play and will-play, pause ad
     * show and hide, video start and stop), so one IVideoListener hears all of those events.
     */
    @JvmField
    var mVideoCallBackList: MutableSet<IVideoListener>? = null
    @JvmField
    var mVideoStateChangeCallBackList: MutableSet<VideoStateChangeListener>? = null
    @JvmField
    var mVideoInfoCallBackList: MutableSet<OnVideoInfoListener>? = null

    @JvmField
    var mFullScreenChangedListenerList: MutableSet<FullScreenChangedListener>? = null

    /**
     * Listeners here are DetailActionListener objects, driven only by notifySkipHead and
     * notifySkipTail.
     */
    @JvmField
    var mSkipCallbackListenerList: MutableSet<DetailActionListener>? = null


    // Routes the player's single listeners to the registered listener sets.
    private fun init() {
        // Each forwarder is built with this view, giving it a reference back to the view and its
        // listener sets.
        setOnErrorListener(VideoErrorForwarder(this))
        setOnFirstFrameListener(FirstFrameForwarder(this))

        setOnCompletionListener(CompletionForwarder(this))
        setOnPlayerUTListener(PlayerUtForwarder(this))
        setOnSeekCompleteListener(SeekCompleteForwarder(this))
        setOnVideoInfoListener(VideoInfoForwarder(this))
        setOnVideoStateChangeListener(VideoStateForwarder(this))
        setVideoListener(VideoListenerForwarder(this))
        setFullScreenChangedListener(FullScreenForwarder(this))
    }

    /**
     * Property initializers above run before this block, so every set is already null when the
     * forwarders are installed.
     */
    init {
        init()
    }

    /**
     * The four full-screen notify methods share one set and call a different hook each. Before and
     * after are separate calls, so the caller decides the order around the actual screen change.
     */
    fun notifyAfterFullScreen() {
        // Copying the mutable property into a local lets the null check smart-cast and keeps the
        // loop on the same set even if the field is reassigned meanwhile. A listener that adds or
        // removes from this same set inside its callback makes the HashSet iterator throw
        // ConcurrentModificationException, so changes must happen outside the callback.
        val listeners = mFullScreenChangedListenerList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onAfterFullScreen()
            }
        }
    }

    fun notifyAfterUnFullScreen() {
        val listeners = mFullScreenChangedListenerList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onAfterUnFullScreen()
            }
        }
    }

    fun notifyBeforeFullScreen() {
        val listeners = mFullScreenChangedListenerList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onBeforeFullScreen()
            }
        }
    }

    fun notifyBeforeUnFullScreen() {
        val listeners = mFullScreenChangedListenerList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onBeforeUnFullScreen()
            }
        }
    }

    /**
     * Passes extra through unchanged, null included, to every completion listener.
     */
    fun notifyOnCompletion(extra: Any?) {
        val listeners = mPlayCompletionCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onCompletion(extra)
            }
        }
    }

    fun notifyOnDefinitionChanging(entity: DefinitionChangingInfo?) {
        val listeners = mVideoCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onDefinitionChanging(entity)
            }
        }
    }

    /**
     * Every listener is called, with no early exit once one returns true. The result is true if
     * any listener returned true. For example, three listeners returning false, true, false are
     * all invoked, and the call returns true. With a null or empty set it returns false.
     */
    fun notifyOnError(error: IMediaError?): Boolean {
        var result = false
        val listeners = mErrorCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                // Using an if instead of result = result || onError(...) keeps later listeners
                // from being skipped once result is already true.
                if (listener.onError(error)) {
                    result = true
                }
            }
        }
        return result
    }

    fun notifyOnFirstFrame() {
        val listeners = mFirstFrameCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onFirstFrame()
            }
        }
    }

    fun notifyOnInsertAdPlay() {
        val listeners = mVideoCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onInsertAdPlay()
            }
        }
    }

    fun notifyOnInsertAdWillPlay() {
        val listeners = mVideoCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onInsertAdWillPlay()
            }
        }
    }

    fun notifyOnPauseAdHide() {
        val listeners = mVideoCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onPauseAdHide()
            }
        }
    }

    fun notifyOnPauseAdShow() {
        val listeners = mVideoCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onPauseAdShow()
            }
        }
    }

    /**
     * The event code and params map go through untouched. Listeners receive the same map instance,
     * so one listener's changes to it are seen by the listeners after it.
     */
    fun notifyOnPlayerUT(event: Int, params: HashMap<String, String>?) {
        val listeners = mPlayerUTCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onPlayerEvent(event, params)
            }
        }
    }

    fun notifyOnSeekComplete() {
        val listeners = mSeekCompleteCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onSeekComplete()
            }
        }
    }

    fun notifyOnVideoInfo(entity: OttVideoInfo?) {
        val listeners = mVideoInfoCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onVideoInfoReady(entity)
            }
        }
    }

    /**
     * The reportStart and errorCode values go through unchanged. This method does not read or
     * check them.
     */
    fun notifyOnVideoStart(reportStart: Boolean, errorCode: Int) {
        val listeners = mVideoCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onVideoStart(reportStart, errorCode)
            }
        }
    }

    fun notifyOnVideoStateChange(state: Int) {
        val listeners = mVideoStateChangeCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onStateChange(state)
            }
        }
    }

    fun notifyOnVideoStop(reportStop: Boolean, errorCode: Int) {
        val listeners = mVideoCallBackList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onVideoStop(reportStop, errorCode)
            }
        }
    }

    /**
     * Unlike the other add methods, this one accepts null. It still creates the empty set in that
     * case, but it only adds a non-null callback. After addDetailAttachedCallback(null), the set
     * exists and is empty, so notifyProgramDetailAttached does nothing.
     */
    fun addDetailAttachedCallback(callBack: DetailAttachListener?) {
        var listeners = mDetailAttachedListenerList
        if (listeners == null) {
            listeners = HashSet()
            mDetailAttachedListenerList = listeners
        }
        if (callBack != null) {
            listeners.add(callBack)
        }
    }

    /**
     * Same lazy pattern as the other add methods: the set is created on the first call, and adding
     * a listener that is already present (by equals and hashCode) has no effect.
     */
    fun addErrorCallback(callBack: OnErrorListener) {
        var listeners = mErrorCallBackList
        if (listeners == null) {
            listeners = HashSet()
            mErrorCallBackList = listeners
        }
        listeners.add(callBack)
    }

    fun addFirstFrameCallback(callBack: OnFirstFrameListener) {
        var listeners = mFirstFrameCallBackList
        if (listeners == null) {
            listeners = HashSet()
            mFirstFrameCallBackList = listeners
        }
        listeners.add(callBack)
    }

    fun addFullScreenCallback(callback: FullScreenChangedListener) {
        var listeners = mFullScreenChangedListenerList
        if (listeners == null) {
            listeners = HashSet()
            mFullScreenChangedListenerList = listeners
        }
        listeners.add(callback)
    }

    fun addPlayCompletionCallback(callBack: OnCompletionListener) {
        var listeners = mPlayCompletionCallBackList
        if (listeners == null) {
            listeners = HashSet()
            mPlayCompletionCallBackList = listeners
        }
        listeners.add(callBack)
    }

    fun addPlayerUTCallback(callBack: OnPlayerUTListener) {
        var listeners = mPlayerUTCallBackList
        if (listeners == null) {
            listeners = HashSet()
            mPlayerUTCallBackList = listeners
        }
        listeners.add(callBack)
    }

    fun addSeekCompleteCallback(callBack: OnSeekCompleteListener) {
        var listeners = mSeekCompleteCallBackList
        if (listeners == null) {
            listeners = HashSet()
            mSeekCompleteCallBackList = listeners
        }
        listeners.add(callBack)
    }

    fun addSkipCallback(callback: DetailActionListener) {
        var listeners = mSkipCallbackListenerList
        if (listeners == null) {
            listeners = HashSet()
            mSkipCallbackListenerList = listeners
        }
        listeners.add(callback)
    }

    fun addVideoCallback(callBack: IVideoListener) {
        var listeners = mVideoCallBackList
        if (listeners == null) {
            listeners = HashSet()
            mVideoCallBackList = listeners
        }
        listeners.add(callBack)
    }

    fun addVideoInfoCallback(callBack: OnVideoInfoListener) {
        var listeners = mVideoInfoCallBackList
        if (listeners == null) {
            listeners = HashSet()
            mVideoInfoCallBackList = listeners
        }
        listeners.add(callBack)
    }

    fun addVideoStateChangeCallback(callBack: VideoStateChangeListener) {
        var listeners = mVideoStateChangeCallBackList
        if (listeners == null) {
            listeners = HashSet()
            mVideoStateChangeCallBackList = listeners
        }
        listeners.add(callBack)
    }

    /**
     * Unlike most notify methods, detail is non-null here, so Kotlin callers must supply a
     * ProgramDetail before any listener sees it.
     */
    fun notifyProgramDetailAttached(detail: ProgramDetail) {
        val listeners = mDetailAttachedListenerList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onDetailAttached(detail)
            }
        }
    }

    /**
     * Skipping the head calls onHide on each DetailActionListener, while notifySkipTail below
     * calls onShow.
     */
    fun notifySkipHead() {
        val listeners = mSkipCallbackListenerList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onHide()
            }
        }
    }

    fun notifySkipTail() {
        val listeners = mSkipCallbackListenerList
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onShow()
            }
        }
    }

    /**
     * super.release() runs first, then the player callback slots are set to null so the forwarders
     * no longer receive player events. The sets are cleared rather than set to null. A later add
     * reuses the existing set, and notify methods see an empty set and return at once. Because
     * init only runs during construction, the forwarders are not installed again after release, so
     * re-added listeners get events only when a notify method is called directly.
     */
    override fun release() {
        super.release()
        setOnErrorListener(null)
        setOnFirstFrameListener(null)
        setOnInfoListener(null)
        setOnCompletionListener(null)
        setOnPlayerUTListener(null)
        setOnSeekCompleteListener(null)
        setOnVideoInfoListener(null)
        setOnVideoStateChangeListener(null)
        setVideoListener(null)

        mErrorCallBackList?.clear()
        mFirstFrameCallBackList?.clear()
        mPlayCompletionCallBackList?.clear()
        mPlayerUTCallBackList?.clear()
        mSeekCompleteCallBackList?.clear()
        mVideoCallBackList?.clear()
        mVideoStateChangeCallBackList?.clear()
        mVideoInfoCallBackList?.clear()
        mFullScreenChangedListenerList?.clear()
        mDetailAttachedListenerList?.clear()
    }

    /**
     * Removing does not create the set. With a null set, an absent listener or a null argument,
     * nothing happens. An emptied set stays allocated.
     */
    fun removeDetailAttachedCallback(callBack: DetailAttachListener?) {
        val listeners = mDetailAttachedListenerList
        listeners?.remove(callBack)
    }

    fun removeErrorCallback(callBack: OnErrorListener) {
        val listeners = mErrorCallBackList
        listeners?.remove(callBack)
    }

    fun removeFirstFrameCallback(callBack: OnFirstFrameListener) {
        val listeners = mFirstFrameCallBackList
        listeners?.remove(callBack)
    }

    fun removeFullScreenCallback(callback: FullScreenChangedListener) {
        val listeners = mFullScreenChangedListenerList
        listeners?.remove(callback)
    }

    fun removePlayCompletionCallback(callBack: OnCompletionListener) {
        val listeners = mPlayCompletionCallBackList
        listeners?.remove(callBack)
    }

    fun removePlayerUTCallback(callBack: OnPlayerUTListener) {
        val listeners = mPlayerUTCallBackList
        listeners?.remove(callBack)
    }

    fun removeSeekCompleteCallback(callBack: OnSeekCompleteListener) {
        val listeners = mSeekCompleteCallBackList
        listeners?.remove(callBack)
    }

    fun removeSkipCallback(callback: DetailActionListener) {
        val listeners = mSkipCallbackListenerList
        listeners?.remove(callback)
    }

    fun removeVideoCallback(callBack: IVideoListener) {
        val listeners = mVideoCallBackList
        listeners?.remove(callBack)
    }

    fun removeVideoInfoCallback(callBack: OnVideoInfoListener) {
        val listeners = mVideoInfoCallBackList
        listeners?.remove(callBack)
    }

    /**
     * The remove methods match listeners by equals and hashCode, as HashSet.remove does, so the
     * caller must pass the same or an equal instance to the one that was added.
     */
    fun removeVideoStateChangeCallback(callBack: VideoStateChangeListener) {
        val listeners = mVideoStateChangeCallBackList
        listeners?.remove(callBack)
    }
}
