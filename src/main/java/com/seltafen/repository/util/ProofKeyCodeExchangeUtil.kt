package com.seltafen.repository.util

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

object ProofKeyCodeExchangeUtil {
    const val SHA_256 = "SHA-256"
    const val DEFAULT_CODE_VERIFIER_ENTROPY = 64
    /**
     * URL-safe alphabet with no line breaks or '=' padding, so values can go straight into a query
     * string.
     */
    const val PKCE_BASE64_ENCODE_SETTINGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    /**
     * Generates a random code verifier
     * for the pkce exchange protocol.
     */
    fun generateRandomCodeVerifier(entropySource: SecureRandom, entropyBytes: Int): String {
        // With the default 64 bytes this encodes to 86 characters.
        val randomBytes = ByteArray(entropyBytes)
        entropySource.nextBytes(randomBytes)
        return Base64.encodeToString(randomBytes, PKCE_BASE64_ENCODE_SETTINGS)
    }

    /**
     * Derives a challenge from code verifier.
     * for the pkce exchange protocol.
     */
    fun deriveCodeVerifierChallenge(codeVerifier: String): String {
        val digest = MessageDigest.getInstance(SHA_256)
        // Uses the platform default charset, which for a URL-safe Base64 verifier gives the same
        // ASCII bytes.
        digest.update(codeVerifier.toByteArray())
        // SHA-256 gives 32 bytes, which encode to 43 characters.
        return Base64.encodeToString(digest.digest(), PKCE_BASE64_ENCODE_SETTINGS)
    }
}
