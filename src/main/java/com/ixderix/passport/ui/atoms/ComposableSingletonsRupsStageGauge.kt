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
   * remember keeps isAnimated across recompositions. Without it, each button toggle would reset to
   * false when the Column recomposes.
   */
  val `lambda-1`: @Composable () -> Unit = {
      var isAnimated: MutableState<Boolean> = remember {
          mutableStateOf(false)
      }

      Column(content = { 
      // Toggles the animation of the gauge below
      Button(onClick = { isAnimated.value = !isAnimated.value }, content = @Composable {
          Text(text = "animationTest")
      })

      RupsStageGauge(
  		progress = 1f,
  		startColor = Color(0xFFE5D853),
  		endColor = Color(0xFFC6B029),
    		isActive = false,
          isAnimated = isAnimated.value,
  	)
      })
  }

  /**
   * Five full-progress, inactive, animating gauges, each with its own start/end color pair.
   * SpaceBetween spreads them across the 100dp square.
   */
  val `lambda-2`: @Composable () -> Unit = {
      Column(modifier = Modifier.size(100.dp), verticalArrangement = Arrangement.SpaceBetween, content = { 
      RupsStageGauge(
  		progress = 1f,
  		startColor = Color(0xFFE5D853),
  		endColor = Color(0xFFC6B029),
    		isActive = false,
          isAnimated = true,
  	)

  RupsStageGauge(
  		progress = 1f,
  		startColor = Color(0xFF62AF4E),
  		endColor = Color(0xFF9ED58B),
  		isActive = false,
          isAnimated = true,
  	)

  RupsStageGauge(
  		progress = 1f,
  		startColor = Color(0xFF2787AB),
  		endColor = Color(0xFF28B0DE),
  		isActive = false,
          isAnimated = true,
  	)

  RupsStageGauge(
  		progress = 1f,
  		startColor = Color(0xFFB61216),
  		endColor = Color(0xFFD6322D),
  		isActive = false,
          isAnimated = true,
  	)

  RupsStageGauge(
  		progress = 1f,
  		startColor = Color(0xFFD8E9D0),
  		endColor = Color(0xFFA1B7CE),
  		isActive = false,
          isAnimated = true,
  	)
      })
  }
}
