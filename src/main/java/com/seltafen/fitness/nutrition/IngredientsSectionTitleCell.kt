/*
 * Holds a section title, a first-element flag and a nullable prep time that defaults to 0.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

class IngredientsSectionTitleCell(val title:String,
                                  var firstElement:Boolean=false,
                                  var prepTime:Long?=0): Cell
