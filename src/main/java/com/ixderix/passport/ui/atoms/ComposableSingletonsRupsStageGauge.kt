/*
 * Holds two composable lambdas that draw RupsStageGauge at full progress. The first puts a Button
 * above one gauge, and the Button flips a remembered flag that feeds the gauge's animate argument,
 * so animation can be switched on and off at runtime. The second stacks five gauges in a small
 * square, each with animate always true. Each gauge uses a fixed fill and accent color pair and a
 * light divider.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object `ComposableSingletonsRupsStageGauge` {
  /**
   * isAnimated lives in remember, so its value survives recomposition. Writing isAnimated.value in
   * onClick triggers a recomposition that passes the new value into the gauge's animate parameter.
   */
  val `lambda-1`: @Composable () -> Unit = {
      var isAnimated: MutableState<Boolean> = remember {
          // Starts false, so the gauge first composes without animation. The first tap sets the
          // flag to true, and each later tap inverts it again.
          mutableStateOf(false)
      }

      Column(content = { 
      // Toggles the animation of the gauge below
      Button(onClick = { isAnimated.value = !isAnimated.value }, content = @Composable {
          // Plain button label. Only the click handler above carries behavior.
          Text(text = "animationTest")
      })

      RupsStageGauge(
  		progress = 1f,
  		fillColor = Color(0xFFE5D853),
  		accentColor = Color(0xFFC6B029),
    		isDarkDivider = false,
          animate = isAnimated.value,
  	)
      })
  }

  /**
   * Five gauges share a 100.dp square with SpaceBetween arrangement. All of them use progress 1f,
   * isDarkDivider false and animate true, so the only thing that changes from one to the next is
   * the fill and accent color pair.
   */
  val `lambda-2`: @Composable () -> Unit = {
      Column(modifier = Modifier.size(100.dp), verticalArrangement = Arrangement.SpaceBetween, content = { 
      RupsStageGauge(
  		progress = 1f,
  		fillColor = Color(0xFFE5D853),
  		accentColor = Color(0xFFC6B029),
    		isDarkDivider = false,
          animate = true,
  	)

  RupsStageGauge(
  		progress = 1f,
  		fillColor = Color(0xFF62AF4E),
  		accentColor = Color(0xFF9ED58B),
  		isDarkDivider = false,
          animate = true,
  	)

  RupsStageGauge(
  		progress = 1f,
  		fillColor = Color(0xFF2787AB),
  		accentColor = Color(0xFF28B0DE),
  		isDarkDivider = false,
          animate = true,
  	)

  RupsStageGauge(
  		progress = 1f,
  		fillColor = Color(0xFFB61216),
  		accentColor = Color(0xFFD6322D),
  		isDarkDivider = false,
          animate = true,
  	)

  RupsStageGauge(
  		progress = 1f,
  		fillColor = Color(0xFFD8E9D0),
  		accentColor = Color(0xFFA1B7CE),
  		isDarkDivider = false,
          animate = true,
  	)
      })
  }
}
