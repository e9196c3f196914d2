/*
 * Adapter over SessionManagerListener that logs every callback and maps them onto fewer abstract
 * hooks. Ending, ended and suspended all lead to onCastSessionEnding. Started, and a resume after
 * a suspension, lead to onCastSessionStarted. Starting leads to onCastSessionStarting. Start
 * failures, resume failures and resuming are only logged.
 */
package com.seltafen.fitness.chromecast

import com.seltafen.fitness.support.utils.dumpError
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

abstract class SimpleSessionManagerListener : SessionManagerListener<CastSession> {

    /**
     * Calls the same hook as onSessionEnding, so a session that goes through both callbacks
     * reaches onCastSessionEnding twice.
     */
    override fun onSessionEnded(session: CastSession, errorCode: Int) {
        dumpError("CAST -> onSessionEnded")
        onCastSessionEnding(session)
    }

    override fun onSessionEnding(session: CastSession) {
        dumpError("CAST -> onSessionEnding")
        onCastSessionEnding(session)
    }

    override fun onSessionResumeFailed(session: CastSession, errorCode: Int) {
        dumpError("CAST -> onSessionResumeFailed")
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        dumpError("CAST -> onSessionResumed")
        // A resume without an earlier suspension is not passed on; a null session id is passed as
        // an empty string.
        if (wasSuspended) {
            onCastSessionStarted(session, session.sessionId ?: "")
        }
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        dumpError("CAST -> onSessionResuming")

    }

    override fun onSessionStartFailed(session: CastSession, errorCode: Int) {
        dumpError("CAST -> onSessionStartFailed")
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        dumpError("CAST -> onSessionStarted")
        onCastSessionStarted(session, sessionId)
    }

    override fun onSessionStarting(session: CastSession) {
        dumpError("CAST -> onSessionStarting")
        onCastSessionStarting(session)
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        dumpError("CAST -> onSessionSuspended")
        // A suspension is handled like an end, so a later resume with wasSuspended true starts the
        // session again through onCastSessionStarted.
        onCastSessionEnding(session)
    }

    abstract fun onCastSessionEnding(session: CastSession)
    abstract fun onCastSessionStartFailed(session: CastSession, id: String)
    abstract fun onCastSessionStarted(session: CastSession, sessionId: String)
    abstract fun onCastSessionStarting(session: CastSession)
    abstract fun onCastSessionSuspended(session: CastSession, id: String)
}
