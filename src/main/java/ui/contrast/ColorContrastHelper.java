package ui.contrast;

import resources.AttrIds;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import helpers.ContextUtils;

import theme.ThemeUtils;

/** 自动对比度调色工具类。 */
public class ColorContrastHelper {
  private final boolean enabled;
  private final int blendColor;
  private final int referenceColor;
  private final float density;

  public ColorContrastHelper(@NonNull Context context) {
    enabled = ContextUtils.resolveBoolean(context, AttrIds.contrastEnabled, false);
    blendColor = ThemeUtils.resolveColor(context, AttrIds.blendColor, 0);
    referenceColor = ThemeUtils.resolveColor(context, AttrIds.referenceColor, 0);
    density = context.getResources().getDisplayMetrics().density;
  }

  /**
   * 返回与给定强度相对应的混合因子。
   *
   * @param elevation 应用于调整后图层的提升水平。
   */
  public float computeBlendFactor(float elevation) {
    // A non-positive density would make the dp division below meaningless; non-positive elevation
    // means no blend.
    if (density <= 0) {
      return 0f;
    }
    if (elevation <= 0) {
      return 0f;
    }
    float elevationDp = elevation / density;
    // Opacity in percent grows logarithmically with elevation in dp. Example: 8 px at density 2 is
    // 4 dp, 2 + ln(5) × 4.5 ≈ 9.24, factor ≈ 0.092; capped at 1.
    float blendOpacity = 2 + (float) Math.log1p(elevationDp) * 4.5f;
    return Math.min(blendOpacity / 100f, 1f);
  }

  /**
   * 按 {@link #computeBlendFactor(float)} 给出的比例，将不透明化后的背景色与混合色混合，并保留背景色原有的透明度。
   *
   * @param backgroundColor 应用的原始颜色。
   * @param elevation 应用于调整后图层的提升水平。
   */
  public int blendContrastColor(int backgroundColor, float elevation) {
    float blendFactor = computeBlendFactor(elevation);
    int backgroundAlpha = Color.alpha(backgroundColor);
    int opaqueColor = androidx.core.graphics.ColorUtils.p(backgroundColor, 255);
    int blendedColor = ThemeUtils.blendColors(opaqueColor, blendColor, blendFactor);
    return androidx.core.graphics.ColorUtils.p(blendedColor, backgroundAlpha);
  }

  /**
   * Adjusts the given color if contrast adjustment is enabled and the color matches the reference color.
   */
  public int adjustColor(int color, float elevation) {
    // Colors that do not match the reference color are returned unchanged, as is every color while
    // disabled.
    return enabled && matchesReferenceColor(color)
        ? blendContrastColor(color, elevation)
        : color;
  }

  /**
   * Alpha is ignored, so a translucent variant of the reference color also matches.
   */
  private boolean matchesReferenceColor(int scheduledColor) {
    // Compares the color, made fully opaque, with the reference color.
    return androidx.core.graphics.ColorUtils.p(scheduledColor, 255) == referenceColor;
  }

  /** Returns whether view contrast adjustment is enabled with the current style. */
  public boolean isEnabled() {
    return enabled;
  }
}
