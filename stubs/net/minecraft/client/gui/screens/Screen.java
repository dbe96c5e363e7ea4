// Stand-in for Minecraft's Screen, 320 x 240.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class Screen {
   public int width = 320;
   public int height = 240;
   protected final Font font = new Font();

   /**
    * Draws nothing, unlike Minecraft's Screen, which draws its widgets.
    */
   public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
   }
}
