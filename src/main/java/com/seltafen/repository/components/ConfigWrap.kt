package com.seltafen.repository.components

/**
 * Base of the app-wide config documents (config/{id}).
 */
abstract class ConfigWrap : Wrap
