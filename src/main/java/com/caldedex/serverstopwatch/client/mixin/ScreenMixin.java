/*
 * Hooks the end of each screen's render-state pass and, only on the multiplayer server list while
 * the disconnect stopwatch runs, draws a boxed icon and elapsed-time label at the bottom-left. It
 * reads the screen size and font through the shadowed fields below.
 */
package com.caldedex.serverstopwatch.client.mixin;

import com.caldedex.serverstopwatch.client.DisconnectStopwatch;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the disconnect stopwatch overlay on the multiplayer server list
 * ({@link JoinMultiplayerScreen}).
 */
@Mixin(Screen.class)
public abstract class ScreenMixin {

   @Shadow public int width;

   @Shadow public int height;

   @Shadow @Final protected Font font;

   @Inject(method = "extractRenderState", at = @At("TAIL"))
   private void serverStopwatch$extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
      // The cast through Object lets the runtime Screen instance be tested against
      // JoinMultiplayerScreen, since the mixin class itself is not that type.
      if (!((Object) this instanceof JoinMultiplayerScreen) || !DisconnectStopwatch.isRunning() || this.font == null) return;

      String elapsed = DisconnectStopwatch.formattedElapsedTime();
      int padding = 6;
      int verticalPadding = 5;
      int iconGap = 6;
      int left = 8;
      String icon = "⏱";
      int iconWidth = this.font.width(icon);
      int timeWidth = this.font.width(elapsed);
      // The width is the icon, a 6 px gap and the time text, plus 6 px padding on each side and 4
      // px extra.
      int backgroundWidth = padding * 2 + iconWidth + iconGap + timeWidth + 4;
      int backgroundHeight = verticalPadding * 2 + this.font.lineHeight;
      // Anchored 8 px above the bottom-left corner of the screen.
      int top = this.height - backgroundHeight - 8;

      // The 0xB0 alpha byte makes the black background partly transparent.
      graphics.fill(left, top, left + backgroundWidth, top + backgroundHeight, 0xB0000000);
      graphics.outline(left, top, backgroundWidth, backgroundHeight, 0xFF808080);
      graphics.text(this.font, icon, left + padding, top + verticalPadding, 0xFFFFFFFF, true);
      // The time starts after the icon width plus the gap, on the same baseline as the icon.
      graphics.text(this.font, elapsed, left + padding + iconWidth + iconGap, top + verticalPadding, 0xFFFFFFFF, true);
   }
}
