package com.seltafen.repository.components

/**
 * Base of the trainer's page documents (companies/{cid}/page/{id}).
 */
abstract class BasePageWrap : Wrap
