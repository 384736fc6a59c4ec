/*
 * Turns network request callbacks into numbered stages on a NetworkStageDispatcher found once at
 * construction. A request start dispatches stage 0 and a request end dispatches stage 1, while
 * cancel and error dispatch nothing.
 */
package app.network;

import app.perf.monitor.stage.dispatcher.DispatcherUtils;
import app.perf.monitor.stage.dispatcher.NetworkStageDispatcher;
import app.perf.monitor.stage.dispatcher.StageDispatcher;
import app.perf.network.listener.NetworkEventListener;
import app.perf.network.listener.NetworkEventSink;

import java.util.Map;

public class NetworkStageTracker implements NetworkEventListener, NetworkEventSink {

  public NetworkStageDispatcher networkDispatcher = null;

  public NetworkStageTracker() {
    loadDispatcher();
  }

  public final void loadDispatcher() {
    StageDispatcher temp = DispatcherUtils.getDispatcher("NETWORK_STAGE_DISPATCHER");
    if (temp instanceof NetworkStageDispatcher) {
      this.networkDispatcher = (NetworkStageDispatcher) temp;
    }
  }

  /**
   * The url, source and metrics arguments are not passed on, so only the stage number reaches the
   * dispatcher.
   */
  @Override
  public void onRequestStart(
      String url, String src, Map<String, Object> metricsMap) {
    if (!DispatcherUtils.isNull(networkDispatcher)) {
      networkDispatcher.dispatchStage(0);
    }
  }

  @Override
  public void onRequestEnd(String url, Map<String, Object> metricsMap) {
    if (!DispatcherUtils.isNull(networkDispatcher)) {
      networkDispatcher.dispatchStage(1);
    }
  }

  /**
   * Cancel and error have empty bodies, so they add no stage of their own.
   */
  @Override
  public void onRequestCancel(
      String url, String src, Map<String, Object> metricsMap) {}

  @Override
  public void onRequestError(
      String url, String src, Map<String, Object> metricsMap) {}
}
