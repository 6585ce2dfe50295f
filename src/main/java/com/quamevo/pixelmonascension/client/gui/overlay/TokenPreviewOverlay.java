/*
 * While a PC screen is drawn with a Pokémon selected and the mouse over its trash-can button,
 * draws the token payout that PayoutResolver gives for that Pokémon, plus a refund line when it
 * has spent tokens. The selected Pokémon and the trash button are both pulled from the screen's
 * fields by reflection through findFieldUpwards, so a failed lookup only skips drawing for that
 * frame. Stage is counted on the client from the pre-evolution chain, and the refund comes from
 * the Pokémon's persistent NBT; nothing is kept between frames.
 */
package com.quamevo.pixelmonascension.client.gui.overlay;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.quamevo.pixelmonascension.config.PayoutResolver;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.client.gui.pc.PCScreen;
import com.pixelmonmod.pixelmon.client.gui.pc.TrashCanButton;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pixelmonascension", value = Dist.CLIENT)
public class TokenPreviewOverlay {

  @SubscribeEvent
  public static void onDraw(GuiScreenEvent.DrawScreenEvent.Post event) {
    // The handler fires after every screen is drawn, and only PC screens go on.
    if (!(event.getGui() instanceof PCScreen)) {
      return;
    }

    Minecraft mc = Minecraft.func_71410_x();
    PCScreen pc = (PCScreen) event.getGui();

    // Recupero selectedPokemon
    Pokemon held = getSelectedPokemon(pc);
    if (held == null || held.getSpecies() == null)
      return;

    // Recupero trashCan via reflection
    TrashCanButton trash = getTrashButton(pc);
    if (trash == null)
      return;

    // Mouse
    int mouseX = event.getMouseX();
    int mouseY = event.getMouseY();
    // Both ends are inclusive (>= and <=), so a mouse exactly on the far edge still counts as
    // hovering.
    boolean hovering = mouseX >= trash.field_230690_l_ && mouseX <= trash.field_230690_l_ + trash.func_230998_h_() &&
        mouseY >= trash.field_230691_m_ && mouseY <= trash.field_230691_m_ + trash.func_238483_d_();
    if (!hovering)
      return;

    // Dati preview
    String species = held.getSpecies().getName().toLowerCase(Locale.ROOT);
    // The family is the base evolution's name, lower-cased with Locale.ROOT so the key does not
    // depend on the user's locale; it is also the label in the drawn text.
    String family = held.getForm().getBaseEvolution().getName().toLowerCase(Locale.ROOT);
    boolean legendary = held.getSpecies().isLegendary() || held.getSpecies().isMythical();
    int stage = computeStageClient(held);
    int preview = PayoutResolver.resolve(species, family, stage, legendary);

    // Calcolo refund di spent tokens →  refund = spent / 2
    int refund = 0;
    try {
      held.getUUID();
      CompoundNBT persistentData = held.getPersistentData();
      // Integer division rounds down: 7 lifetime spent tokens give a refund of 3, and 1 gives 0,
      // which hides the refund line.
      if (persistentData.func_74764_b("ascension_spent_tokens")) {
        int spentLifetime = persistentData.func_74762_e("ascension_spent_tokens");
        refund = spentLifetime / 2;
      }
    } catch (Exception e) {
      // Any exception while reading NBT leaves refund at 0 and is logged only at debug level.
      PixelmonAscension.LOGGER.debug("[PA][Overlay] Errore calcolo refund per UUID {}: {}", held.getUUID(), e.getMessage());
    }

    if (mc.field_71466_p != null) {
      // Text starts 12 to the right of the cursor, level with it.
      mc.field_71466_p.func_238405_a_(event.getMatrixStack(), "+" + preview + " token " + family,
          mouseX + 12,
          mouseY,
          0xFFE6B800);
      // Disegna refund se >0
      if (refund > 0) {
        // The second line sits one field_78288_b plus 2 below the first.
        mc.field_71466_p.func_238405_a_(event.getMatrixStack(), "refund: +" + refund,
            mouseX + 12,
            mouseY + mc.field_71466_p.field_78288_b + 2,
            0xFFE6B800);
      }
    }
  }

  // ---- Helper: cerca un campo per nome salendo la gerarchia delle classi ----
  private static Field findFieldUpwards(Class<?> start, String fieldName) {
    // Tries getDeclaredField on each class from start up through its superclasses until one
    // declares the name, so private fields of ancestors are found; returns null after passing
    // Object, or at once on a SecurityException.
    Class<?> c = start;
    while (c != null) {
      try {
        Field f = c.getDeclaredField(fieldName);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException nsf) {
        c = c.getSuperclass();
      } catch (SecurityException se) {
        return null;
      }
    }
    return null;
  }

  // ---- Recupera selectedPokemon come Pokemon runtime ----
  private static Pokemon getSelectedPokemon(PCScreen pc) {
    try {
      // Returns null rather than throwing when the field is missing, unreadable, null or not a
      // Pokemon, so onDraw treats every failure as no selection.
      Field f = findFieldUpwards(pc.getClass(), "selectedPokemon");
      if (f == null) {
        PixelmonAscension.LOGGER.warn("[PA][Overlay] Campo selectedPokemon non trovato nella gerarchia di {}",
            pc.getClass().getName());
        return null;
      }
      Object val = f.get(pc);
      if (!(val instanceof Pokemon))
        return null;
      return (Pokemon) val;
    } catch (Exception e) {
      PixelmonAscension.LOGGER.warn("[PA][Overlay] Impossibile accedere a selectedPokemon: {}", e.getMessage());
      return null;
    }
  }

  // ---- Conteggio stadio su pre-evoluzioni (solo visuale) ----
  private static int computeStageClient(Pokemon p) {
    // Counts the pre-evolution steps back to the root, following only the first listed
    // pre-evolution each time: a Pokémon whose pre-evolution has one of its own gives 2, a base
    // form gives 0, and any exception also gives 0.
    try {
      Stats stats = p.getForm();
      int stage = 0;

      while (true) {
        List<Species> pre = stats.getPreEvolutions();
        if (pre == null || pre.isEmpty()) {
          break;
        }
        stage++;

        Species prev = pre.get(0);
        stats = prev.getDefaultForm();
      }
      return stage;
    } catch (Exception e) {
      return 0;
    }
  }

  // ---- Recupera il pulsante del cestino tramite reflection ----
  private static TrashCanButton getTrashButton(PCScreen pc) {
    try {
      // Scans the screen's 'buttons' list and returns the first TrashCanButton, or null when the
      // field is missing, is not a List, holds none, or cannot be read.
      Field f = findFieldUpwards(pc.getClass(), "buttons");
      if (f == null) {
        PixelmonAscension.LOGGER.warn("[PA][Overlay] Campo 'buttons' non trovato nella gerarchia di {}",
            pc.getClass().getName());
        return null;
      }
      Object obj = f.get(pc);
      if (!(obj instanceof List)) {
        return null;
      }
      @SuppressWarnings("unchecked")
      List<Button> buttons = (List<Button>) obj;
      Optional<Button> t = buttons.stream()
          .filter(b -> b instanceof TrashCanButton)
          .findFirst();
      return (TrashCanButton) t.orElse(null);
    } catch (Exception e) {
      PixelmonAscension.LOGGER.warn("[PA][Overlay] Impossibile accedere a buttons: {}", e.getMessage());
      return null;
    }
  }
}
