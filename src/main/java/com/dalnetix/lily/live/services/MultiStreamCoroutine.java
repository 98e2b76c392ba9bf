package com.dalnetix.lily.live.services;

import androidx.lifecycle.LifecycleOwnerKt;

import async.CoroutineLauncher;
import app.camera.AudioPipelineLegacy;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.live.stream.ChatSessionManager;
import ads.animation.SuspendTask;
import app.coroutines.ViewFinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Variant 0 reports a chat connection error; any other variant tears down the stream and then
 * restarts the release and stats jobs.
 */
public final class MultiStreamCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int variant;

    public final MultiStreamService service;

    public MultiStreamCoroutine(MultiStreamService multiStreamService, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.service = multiStreamService;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Both branches make a fresh coroutine per call through create, so state is never
                // shared between runs.
                return ((MultiStreamCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MultiStreamCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                ViewFinder.throwOnFailure(obj);
                this.service.showError("failed to connect chat");
                return Unit.INSTANCE;
            default:
                ViewFinder.throwOnFailure(obj);
                MultiStreamService multiStreamService = this.service;
                multiStreamService.releaseResources();
                AudioPipelineLegacy audioPipelineLegacy = multiStreamService.audioPipeline;
                if (audioPipelineLegacy != null) {
                    // The pipeline is marked released before stopping so later users skip it.
                    audioPipelineLegacy.released = true;
                }
                try {
                    ChatSessionManager chatSessionManager = multiStreamService.chatSession;
                    if (chatSessionManager != null) {
                        chatSessionManager.scheduleReconnect();
                    }
                    multiStreamService.stopStreaming();
                } catch (Exception e) {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(multiStreamService), null, null, new MultiStreamCoroutine(multiStreamService, null, 0), 3);
                }
                // These jobs launch even after a failed stop; the stored handles let them be
                // cancelled later.
                multiStreamService.releaseJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(multiStreamService), null, null, new SuspendTask(multiStreamService, null, 19), 3);
                multiStreamService.statsJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(multiStreamService), null, null, new Style(multiStreamService, null), 3);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new MultiStreamCoroutine(this.service, continuation, 0);
            default:
                return new MultiStreamCoroutine(this.service, continuation, 1);
        }
    }
}
