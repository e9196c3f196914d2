/*
 * Holds the argument key for the trainer-versus-gym flag in fragment arguments.
 */
package com.seltafen.fitness.ui.userprofile.aboutTrainer

const val IS_ASSIGN_TRAINER = "assign_trainer"
