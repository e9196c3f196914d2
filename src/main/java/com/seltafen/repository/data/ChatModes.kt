/*
 * Lists the chat modes, each paired with its string value.
 */
package com.seltafen.repository.data

enum class ChatModes(val value: String){
  ALL_CHANNELS("all_channels"),
  GROUP_ONLY("group_only")
}
