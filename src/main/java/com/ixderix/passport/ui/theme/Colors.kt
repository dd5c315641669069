/*
 * Holds the app's color palette as snapshot state and exposes it twice: under the palette's own
 * names and under role names that composables use. Each constructor argument goes into its own
 * MutableState, and the palette getters read that state. Each role getter forwards to one palette
 * getter, so reading a role during composition records a read of the underlying state. The palette
 * in Color.kt and the transparent defaults in AppThemeKt.kt both build instances by position.
 */
package com.ixderix.passport.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

@Stable
class Colors(
    white: Color,
    paleGray: Color,
    lightGray: Color,
    darkBrown: Color,
    oliveBrown: Color,
    gold: Color,
    lightGold: Color,
    paleYellow: Color,
    cream: Color,
    darkGray: Color,
    darkGold: Color,
    darkOlive: Color,
    mutedGold: Color,
    navy: Color,
    charcoal: Color,
    blueGray: Color,
    gray: Color,
    silver: Color,
    mediumGray: Color,
    lavenderGray: Color,
    paleBlueGray: Color,
    slateBlue: Color,
    taupe: Color,
    ivory: Color,
    lightBlueGray: Color,
    black: Color,
    indigo: Color
) {
    /**
     * There is one state per color, in parameter order; callers pass arguments positionally, so
     * position alone decides which color each state holds.
     */
    private val whiteState: MutableState<Color> = mutableStateOf(white)
    private val paleGrayState: MutableState<Color> = mutableStateOf(paleGray)
    private val lightGrayState: MutableState<Color> = mutableStateOf(lightGray)
    private val darkBrownState: MutableState<Color> = mutableStateOf(darkBrown)
    private val oliveBrownState: MutableState<Color> = mutableStateOf(oliveBrown)
    private val goldState: MutableState<Color> = mutableStateOf(gold)
    private val lightGoldState: MutableState<Color> = mutableStateOf(lightGold)
    private val paleYellowState: MutableState<Color> = mutableStateOf(paleYellow)
    private val creamState: MutableState<Color> = mutableStateOf(cream)
    private val darkGrayState: MutableState<Color> = mutableStateOf(darkGray)
    private val darkGoldState: MutableState<Color> = mutableStateOf(darkGold)
    private val darkOliveState: MutableState<Color> = mutableStateOf(darkOlive)
    private val mutedGoldState: MutableState<Color> = mutableStateOf(mutedGold)
    private val navyState: MutableState<Color> = mutableStateOf(navy)
    private val charcoalState: MutableState<Color> = mutableStateOf(charcoal)
    private val blueGrayState: MutableState<Color> = mutableStateOf(blueGray)
    private val grayState: MutableState<Color> = mutableStateOf(gray)
    private val silverState: MutableState<Color> = mutableStateOf(silver)
    private val mediumGrayState: MutableState<Color> = mutableStateOf(mediumGray)
    private val lavenderGrayState: MutableState<Color> = mutableStateOf(lavenderGray)
    private val paleBlueGrayState: MutableState<Color> = mutableStateOf(paleBlueGray)
    private val slateBlueState: MutableState<Color> = mutableStateOf(slateBlue)
    private val taupeState: MutableState<Color> = mutableStateOf(taupe)
    private val ivoryState: MutableState<Color> = mutableStateOf(ivory)
    private val lightBlueGrayState: MutableState<Color> = mutableStateOf(lightBlueGray)
    private val blackState: MutableState<Color> = mutableStateOf(black)

    // Held as state but not exposed through an accessor.
    private val indigoState: MutableState<Color> = mutableStateOf(indigo)

    val white: Color
        get() = whiteState.value
    val paleGray: Color
        get() = paleGrayState.value
    val lightGray: Color
        get() = lightGrayState.value
    val darkBrown: Color
        get() = darkBrownState.value
    val oliveBrown: Color
        get() = oliveBrownState.value
    val gold: Color
        get() = goldState.value
    val lightGold: Color
        get() = lightGoldState.value
    val paleYellow: Color
        get() = paleYellowState.value
    val cream: Color
        get() = creamState.value
    val darkGray: Color
        get() = darkGrayState.value
    val darkGold: Color
        get() = darkGoldState.value
    val darkOlive: Color
        get() = darkOliveState.value
    val mutedGold: Color
        get() = mutedGoldState.value
    val navy: Color
        get() = navyState.value
    val charcoal: Color
        get() = charcoalState.value
    val blueGray: Color
        get() = blueGrayState.value
    val gray: Color
        get() = grayState.value
    val silver: Color
        get() = silverState.value
    val mediumGray: Color
        get() = mediumGrayState.value
    val lavenderGray: Color
        get() = lavenderGrayState.value
    val paleBlueGray: Color
        get() = paleBlueGrayState.value
    val slateBlue: Color
        get() = slateBlueState.value
    val taupe: Color
        get() = taupeState.value
    val ivory: Color
        get() = ivoryState.value
    val lightBlueGray: Color
        get() = lightBlueGrayState.value
    val black: Color
        get() = blackState.value

    // Color roles the composables name, each one of the palette's colors.
    val primary: Color get() = gold
    /**
     * primary resolves through gold to goldState.value. Eight other roles also end at gold, so
     * replacing the gold argument changes all nine, while remapping one role changes only that
     * role.
     */
    val onPrimary: Color get() = white
    val primaryContainer: Color get() = cream
    val onPrimaryContainer: Color get() = darkBrown
    val secondary: Color get() = darkGold
    val onSecondary: Color get() = white
    val tertiary: Color get() = mutedGold
    val accentPrimary: Color get() = gold
    /**
     * background, backgroundColor, surface and headerBackground all resolve to white, as do the
     * on-primary, on-gold, on-gray and on-highlight content roles.
     */
    val background: Color get() = white
    val backgroundColor: Color get() = white
    val onBackground: Color get() = darkGray
    val surface: Color get() = white
    val onSurface: Color get() = darkGray
    val surfaceVariant: Color get() = paleGray
    val onSurfaceVariant: Color get() = gray
    /**
     * base, screenBackground, grayBackground, cardAreaBackground and surfaceVariant all resolve to
     * paleGray.
     */
    val base: Color get() = paleGray
    val screenBackground: Color get() = paleGray
    val headerBackground: Color get() = white
    val grayBackground: Color get() = paleGray
    val cardAreaBackground: Color get() = paleGray
    val backgroundFill: Color get() = paleBlueGray
    val goldBackground: Color get() = gold
    val backgroundColorGold: Color get() = cream
    /**
     * text, textColor, textPrimary, primaryText and darkTextGray1 are five names for darkGray,
     * which onBackground, onSurface and textOnWhite also use.
     */
    val text: Color get() = darkGray
    val textColor: Color get() = darkGray
    val textPrimary: Color get() = darkGray
    val primaryText: Color get() = darkGray
    val darkTextGray1: Color get() = darkGray
    val textSecondary: Color get() = gray
    val secondaryText: Color get() = gray
    val subText: Color get() = gray
    val label: Color get() = gray
    val labelText: Color get() = gray
    val placeholder: Color get() = mediumGray
    /**
     * textColorGold, loyalGold and secondaryButtonText resolve to darkGold, as do secondary and
     * gradientDark.
     */
    val textColorGold: Color get() = darkGold
    val loyalGold: Color get() = darkGold
    val secondaryButtonText: Color get() = darkGold
    val textOnGold: Color get() = white
    val subTextOnGold: Color get() = cream
    val textOnWhite: Color get() = darkGray
    val subTextOnWhite: Color get() = gray
    val textOnGray: Color get() = white
    val subTextOnGray: Color get() = paleGray
    val iconTint: Color get() = gray
    val outline: Color get() = lightGray
    val border: Color get() = lightGray
    val inactiveBorder: Color get() = lightGray
    val activeBorder: Color get() = gold
    /**
     * Divider roles use four palette colors, silver, paleBlueGray, blueGray and lightBlueGray, and
     * silver also backs disabledContainer.
     */
    val divider: Color get() = silver
    val dividerLight: Color get() = paleBlueGray
    val dividerDark: Color get() = blueGray
    val dividerAlt: Color get() = lightBlueGray
    /**
     * Disabled roles are spread over mediumGray, gray, silver and lightGray, so no single
     * constructor argument restyles every disabled state.
     */
    val disabledGray: Color get() = mediumGray
    val disabledText: Color get() = mediumGray
    val disabledContent: Color get() = gray
    val disabledContainer: Color get() = silver
    val disabledBackground: Color get() = lightGray
    val activeColor: Color get() = gold
    val inactiveColor: Color get() = mediumGray
    val highlight: Color get() = gold
    val onHighlight: Color get() = white
    val indicator: Color get() = gold
    val pagerSelected: Color get() = gold
    val pagerUnselected: Color get() = lightGray
    val gaugeTrack: Color get() = paleBlueGray
    val gradientStart: Color get() = lightGold
    val gradientEnd: Color get() = gold
    val gradientLight: Color get() = paleYellow
    val gradientDark: Color get() = darkGold
    val goldGradientStart: Color get() = lightGold
    /**
     * Overlays take black and replace only its alpha, building a new Color on each read: 0.5 for
     * overlay, 0.3 for active and 0.6 for inactive backgrounds. Under the transparent defaults,
     * black is Color.Transparent with zero RGB, so these still come out as black at 50%, 30% and
     * 60% opacity.
     */
    val overlay: Color get() = black.copy(alpha = 0.5f)
    val activeOverlayBackground: Color get() = black.copy(alpha = 0.3f)
    val inactiveOverlayBackground: Color get() = black.copy(alpha = 0.6f)
    /**
     * error is a fixed literal that ignores the constructor, so it is the same in the palette, the
     * transparent defaults and any other instance.
     */
    val error: Color get() = Color(0xFFE60012)
}
