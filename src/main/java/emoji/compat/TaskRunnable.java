/*
 * run casts the three stored arguments to the types its kind expects, so each caller must pair a
 * kind with matching arguments or a ClassCastException follows. Kind 0 locates the emoji font
 * config and starts metadata loading on the executor made by EmojiCompatLoader.load. Other kinds
 * finish fragment operations and view transitions, report finished work to listeners, and forward
 * player, audio, video, DRM and media-source events. Still others log personalization assignments,
 * call a function in a WebView, or deliver retrofit responses and failures.
 */
package emoji.compat;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.k1_2;
import androidx.fragment.app.p1_2;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.google.android.exoplayer2.n1_2;
import com.google.android.exoplayer2.y0_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.EnhancedIntentService;

import audio.AudioEvents;
import bundles.BundleUtil;
import decoder.ReuseEvaluation;
import drm.DrmEventContext;
import drm.DrmEventListener;
import futures.PendingResult;
import lazy.LazyProvider;
import logging.ErrorLogger;
import media.PlayerDefaults;
import model.Holder;
import model.WorkId;
import personalization.PersonalizationLogger;
import platform.Platform;
import playback.PeriodTracker;
import playback.PlaybackAnalytics;
import remoteconfig.ConfigSnapshot;
import remoteconfig.ParameterHandler;
import source.EventContext;
import source.LoadData;
import source.PeriodId;
import source.SourceEventListener;
import tasks.ResultSource;
import tracking.EventTracker;
import tracking.EventTrackerImpl;
import video.VideoEventDispatcher;
import video.VideoEvents;
import worker.CompletionListener;
import worker.SearchFragment;
import worker.WorkProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.r0_2;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on the three stored arguments.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Kinds 0 to 18 each have a case. Any other value reaches the default branch and is treated as
     * a retrofit failure delivery.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskRunnable(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Used only by kind 5. It stays true when that kind's future is interrupted or fails.
        boolean reschedule = true;
        switch (kind) {
            case 0:
                EmojiCompatLoader loader = (EmojiCompatLoader) this.arg1;
                androidx.appcompat.app.a_2 callback = (androidx.appcompat.app.a_2) this.arg2;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.arg3;
                loader.getClass();
                try {
                    // A null config becomes the RuntimeException below, which the catch reports to
                    // the callback.
                    FontEmojiConfig config = com.bumptech.glide.c_2.z(loader.context);
                    if (config != null) {
                        FontMetadataLoader metadataLoader = (FontMetadataLoader) config.metadataLoader;
                        // Hands the single-thread executor to the metadata loader under the
                        // loader's lock before load is called.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor;
                        }
                        // On this path the executor is not shut down here; ShutdownCallback does
                        // it once loading reports back.
                        config.metadataLoader.load(new ShutdownCallback(callback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    // Any failure, including a missing config, goes to the callback. The executor
                    // is shut down here because no ShutdownCallback was created to do it.
                    callback.A(th);
                    threadPoolExecutor.shutdown();
                }
                return;
            case 1:
                List<p1_2> list = (List) this.arg1;
                p1_2 operation = (p1_2) this.arg2;
                androidx.fragment.app.k_2 controller = (androidx.fragment.app.k_2) this.arg3;
                com.google.android.gms.internal.fido.b_2.f(list, "$awaitingContainerChanges");
                com.google.android.gms.internal.fido.b_2.f(operation, "$operation");
                com.google.android.gms.internal.fido.b_2.f(controller, "this$0");
                // The operation is completed only while it is still in the awaiting list. Removing
                // it first means a second run for the same operation does nothing.
                if (list.contains(operation)) {
                    list.remove(operation);
                    androidx.fragment.app.k_2.m(operation);
                    return;
                }
                return;
            case 2:
                // Note the order: arg3 is the Rect and arg2 is the View.
                k1_2.g((Rect) this.arg3, (View) this.arg2);
                return;
            case 3:
                androidx.fragment.app.k_2 effectsController = (androidx.fragment.app.k_2) this.arg1;
                View view = (View) this.arg2;
                androidx.fragment.app.f_2 animationInfo = (androidx.fragment.app.f_2) this.arg3;
                com.google.android.gms.internal.fido.b_2.f(effectsController, "this$0");
                com.google.android.gms.internal.fido.b_2.f(animationInfo, "$animationInfo");
                // Ends the transition on the container held in field a before telling the
                // animation info it has finished.
                effectsController.a.endViewTransition(view);
                animationInfo.a();
                return;
            case 4:
                androidx.room.v_2 roomCallback = (androidx.room.v_2) this.arg1;
                String sql = (String) this.arg2;
                List<?> inputArguments = (List) this.arg3;
                com.google.android.gms.internal.fido.b_2.f(roomCallback, "this$0");
                com.google.android.gms.internal.fido.b_2.f(sql, "$sql");
                com.google.android.gms.internal.fido.b_2.f(inputArguments, "$inputArguments");
                throw null;
            case 5:
                WorkProcessor processor = (WorkProcessor) this.arg1;
                Future future = (PendingResult) this.arg2;
                SearchFragment worker = (SearchFragment) this.arg3;
                String tag = WorkProcessor.TAG;
                processor.getClass();
                try {
                    // Interruption or an execution failure is ignored, leaving reschedule at true.
                    reschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (processor.lock) {
                    WorkId workId = com.bumptech.glide.d_2.g(worker.spec);
                    String id = workId.id;
                    // Removes the entry only if id still maps to this exact worker, so a newer
                    // worker registered under the same id is kept.
                    if (processor.findWorker(id) == worker) {
                        processor.removeWorker(id);
                    }
                    androidx.work.p_2.d().a(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
                    // Listeners are notified while processor.lock is still held, each with the
                    // work id and the reschedule decision.
                    for (CompletionListener listener : (ArrayList<CompletionListener>) processor.listeners) {
                        listener.onExecuted(workId, reschedule);
                    }
                }
                return;
            case 6:
                // Kinds 6 to 8 only forward their three arguments to static helpers.
                Task.Companion.d((CancellationToken) this.arg1, (TaskCompletionSource) this.arg2, (Callable) this.arg3);
                return;
            case 7:
                CustomTabLoginMethodHandler.a((CustomTabLoginMethodHandler) this.arg1, (LoginClient.Request) this.arg2, (Bundle) this.arg3);
                return;
            case 8:
                NativeAppLoginMethodHandler.a((NativeAppLoginMethodHandler) this.arg1, (LoginClient.Request) this.arg2, (Bundle) this.arg3);
                return;
            case 9:
                y0_2 exoPlayer = (y0_2) this.arg1;
                com.google.common.collect.c0_2 queueBuilder = (com.google.common.collect.c0_2) this.arg2;
                PeriodId readingPeriod = (PeriodId) this.arg3;
                exoPlayer.getClass();
                // The queue is built once, then a copy of it replaces the period tracker's queue.
                ImmutableList queue = queueBuilder.e();
                PlaybackAnalytics analytics = exoPlayer.c;
                n1_2 player = analytics.player;
                player.getClass();
                PeriodTracker periodTracker = analytics.periodTracker;
                periodTracker.getClass();
                periodTracker.queue = ImmutableList.p(queue);
                // With an empty queue, playingPeriod and readingPeriod keep their previous values.
                if (!queue.isEmpty()) {
                    periodTracker.playingPeriod = (PeriodId) queue.get(0);
                    // getClass acts as a null check: a null readingPeriod throws
                    // NullPointerException here, before anything is stored.
                    readingPeriod.getClass();
                    periodTracker.readingPeriod = readingPeriod;
                }
                // currentPeriod is computed only while unset, from the player, the new queue, the
                // playing period and the tracker's period.
                if (periodTracker.currentPeriod == null) {
                    periodTracker.currentPeriod = PeriodTracker.findCurrentPeriod(player, periodTracker.queue, periodTracker.playingPeriod, periodTracker.period);
                }
                // Timelines are refreshed after the queue and periods change.
                periodTracker.updateTimelines(player.z());
                return;
            case 10:
                h3_2 listenerHolder = (h3_2) this.arg1;
                com.google.android.exoplayer2.h0_2 audioFormat = (com.google.android.exoplayer2.h0_2) this.arg2;
                ReuseEvaluation audioReuse = (ReuseEvaluation) this.arg3;
                AudioEvents audioEvents = (AudioEvents) listenerHolder.G;
                // Kinds 10 and 14 read the SDK level without using it, then forward the format and
                // reuse evaluation to the listener.
                int sdkLevel = Platform.sdkInt;
                audioEvents.getClass();
                ((AudioEvents) listenerHolder.G).onAudioFormatChanged(audioFormat, audioReuse);
                return;
            case 11:
                DrmEventContext drmContext = (DrmEventContext) this.arg1;
                ((DrmEventListener) this.arg2).onSessionError(drmContext.windowIndex, drmContext.periodId, (Exception) this.arg3);
                return;
            case 12:
                EventContext eventContext = (EventContext) this.arg1;
                ((SourceEventListener) this.arg2).onMediaEvent(eventContext.windowIndex, eventContext.periodId, (LoadData) this.arg3);
                return;
            case 13:
                ErrorLogger.consume(((Holder) this.arg1).second);
                int defaultsFlags = PlayerDefaults.flags;
                throw null;
            case 14:
                VideoEventDispatcher videoDispatcher = (VideoEventDispatcher) this.arg1;
                com.google.android.exoplayer2.h0_2 videoFormat = (com.google.android.exoplayer2.h0_2) this.arg2;
                ReuseEvaluation videoReuse = (ReuseEvaluation) this.arg3;
                videoDispatcher.getClass();
                int sdkVersion = Platform.sdkInt;
                VideoEvents videoEvents = videoDispatcher.listener;
                videoEvents.getClass();
                videoEvents.onVideoFormatChanged(videoFormat, videoReuse);
                return;
            case 15:
                EnhancedIntentService service = (EnhancedIntentService) this.arg1;
                try {
                    // The finally block sets a null result on the ResultSource whether c returns
                    // or throws.
                    service.c((Intent) this.arg2);
                    return;
                } finally {
                    ((ResultSource) this.arg3).setResult(null);
                }
            case 16:
                PersonalizationLogger personalization = (PersonalizationLogger) this.arg1;
                String armKey = (String) this.arg2;
                ConfigSnapshot snapshot = (ConfigSnapshot) this.arg3;
                Pattern pattern = ParameterHandler.pattern;
                Holder state = personalization.holder;
                EventTracker tracker = (EventTracker) ((LazyProvider) state.first).get();
                // Nothing is logged when the lazy provider yields no tracker.
                if (tracker == null) {
                    return;
                }
                JSONObject metadata = snapshot.personalizationMetadata;
                // Both the personalization metadata and the config values must be non-empty. If
                // either is empty, nothing is logged.
                if (metadata.length() >= 1) {
                    JSONObject configValues = snapshot.values;
                    if (configValues.length() < 1) {
                        return;
                    }
                    JSONObject armMetadata = metadata.optJSONObject(armKey);
                    if (armMetadata != null) {
                        String choiceId = armMetadata.optString("choiceId");
                        // Arms with no choiceId, or with an empty one, are ignored.
                        if (!choiceId.isEmpty()) {
                            Map assignments = (Map) state.second;
                            synchronized (assignments) {
                                // The check and put happen under the map's lock, so each armKey
                                // logs only when its choice changes. For example, arm x logs with
                                // choice c1, a later run with c1 returns here, and a run with c2
                                // logs again.
                                if (choiceId.equals(((Map) state.second).get(armKey))) {
                                    return;
                                }
                                ((Map) state.second).put(armKey, choiceId);
                            }
                            Bundle params = BundleUtil.bundleOf("arm_key", armKey);
                            params.putString("arm_value", configValues.optString(armKey));
                            params.putString("personalization_id", armMetadata.optString("personalizationId"));
                            // An armIndex missing from the metadata is sent as -1.
                            params.putInt("arm_index", armMetadata.optInt("armIndex", -1));
                            params.putString("group", armMetadata.optString("group"));
                            EventTrackerImpl trackerImpl = (EventTrackerImpl) tracker;
                            // Logs two events under origin fp: the full assignment details, then
                            // _fpc carrying only the choice id.
                            trackerImpl.logEvent("fp", "personalization_assignment", params);
                            Bundle bundle = new Bundle();
                            bundle.putString("_fpid", choiceId);
                            trackerImpl.logEvent("fp", "_fpc", bundle);
                        }
                    }
                    return;
                }
                return;
            case 17:
                WebView webView = (WebView) this.arg1;
                String function = (String) this.arg2;
                List stringArgs = (List) this.arg3;
                com.google.android.gms.internal.fido.b_2.f(webView, "$this_invoke");
                com.google.android.gms.internal.fido.b_2.f(function, "$function");
                com.google.android.gms.internal.fido.b_2.f(stringArgs, "$stringArgs");
                // The function name and formatted arguments are placed unescaped after javascript:
                // inside parentheses, so the WebView evaluates them as script text.
                webView.loadUrl("javascript:" + function + "(" + kotlin.collections.o_2.Q0(stringArgs, ",", null, null, null, 62) + ")");
                return;
            case 18:
                retrofit2.m_2 callbackAdapter = (retrofit2.m_2) this.arg1;
                retrofit2.l_2 responseCallback = (retrofit2.l_2) this.arg2;
                r0_2 response = (r0_2) this.arg3;
                retrofit2.r_2 call = (retrofit2.r_2) callbackAdapter.c;
                // When call.F.n0() is true, the response is dropped and b receives an IOException
                // reading Canceled. Otherwise a receives the response.
                if (call.F.n0()) {
                    responseCallback.b(call, new IOException("Canceled"));
                } else {
                    responseCallback.a(call, response);
                }
                return;
            // Reached by any kind outside 0 to 18. It passes the throwable in arg3 to the
            // callback's b with the call taken from the adapter.
            default:
                retrofit2.m_2 failedAdapter = (retrofit2.m_2) this.arg1;
                retrofit2.l_2 failureCallback = (retrofit2.l_2) this.arg2;
                Throwable failure = (Throwable) this.arg3;
                failureCallback.b((retrofit2.r_2) failedAdapter.c, failure);
                return;
        }
    }
}
