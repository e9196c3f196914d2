package com.seltafen.fitness.intro

/**
 * The bare Instagram user name of a handle as entered in a template: a leading "@" and a profile
 * URL prefix are dropped, so "@jane", "instagram.com/jane/" and "jane" all give "jane".
 */
fun String.instaHandle(): String =
    trim()
        .substringAfter("instagram.com/")
        .trim('/')
        .removePrefix("@")
