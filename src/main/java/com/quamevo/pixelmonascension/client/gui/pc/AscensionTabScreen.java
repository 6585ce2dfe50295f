/*
 * PC screen variant used as the ascension tab: it opens on the same storage position as the screen
 * it replaced, adds a back button and a title, and turns a click on a Pokémon into a spawn request
 * plus an AscensionSidebarScreen. The sidebar gets this screen as its parent and the family's
 * token count from LocalAscensionClientCache.
 */
package com.quamevo.pixelmonascension.client.gui.pc;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.quamevo.pixelmonascension.client.LocalAscensionClientCache;
import com.quamevo.pixelmonascension.network.NetworkHandler;
import com.quamevo.pixelmonascension.network.SpawnPokemonRequestPacket;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.client.gui.pc.PCScreen;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class AscensionTabScreen extends PCScreen {

    /**
     * The back button returns to this screen.
     */
    private final PCScreen previous;

    public AscensionTabScreen(PCScreen previous) {
        super(readSelectedFromPrevious(previous));
        this.previous = previous;
    }

    // Leggi in modo sicuro il valore del campo 'selected' nel PCScreen
    private static StoragePosition readSelectedFromPrevious(PCScreen prev) {
        // Reads 'selected' from the superclass of prev's runtime class, then one level higher if
        // it is not declared there; a null prev, a value that is not a StoragePosition, or any
        // failure passes null to the super constructor.
        if (prev == null)
            return null;
        try {
            Field f = prev.getClass().getSuperclass().getDeclaredField("selected");
            f.setAccessible(true);
            Object val = f.get(prev);
            if (val instanceof StoragePosition) {
                return (StoragePosition) val;
            }
            return null;
        } catch (NoSuchFieldException nsf) {
            // ultima risorsa: cerca nel superclass se il campo è in un altro livello
            try {
                Field f2 = prev.getClass().getSuperclass().getSuperclass()
                        .getDeclaredField("selected");
                f2.setAccessible(true);
                Object val2 = f2.get(prev);
                return (val2 instanceof StoragePosition) ? (StoragePosition) val2 : null;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            PixelmonAscension.LOGGER.warn("[PA][AscensionTabScreen] Impossibile leggere selected via reflection: {}",
                    e.getMessage());
            return null;
        }
    }

    @Override
    public void func_231160_c_() {
        super.func_231160_c_();

        // back button
        this.func_230480_a_(new Button(field_230708_k_ / 2 - 140, field_230709_l_ / 6 - 40, 40, 20, new StringTextComponent("<-"), b -> {
            Minecraft.func_71410_x().func_147108_a(previous);
        }));
    }

    @Override
    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        // Super draws first, so the title text lands over the PC contents.
        super.func_230430_a_(matrix, mouseX, mouseY, partialTicks);

        func_238471_a_(matrix, this.field_230712_o_, "ASCENSION TAB",
                field_230708_k_ / 2, field_230709_l_ / 6 - 55, 0xFFFFAA00);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {

        StoragePosition pos = getPosAt(mouseX, mouseY);

        // A click on a slot holding a Pokémon is consumed here and never reaches PCScreen's own
        // handling; empty slots and clicks off any slot fall through to super.
        if (pos != null) {
            Pokemon p = getPokemon(pos);
            if (p == null) return super.func_231044_a_(mouseX, mouseY, button);

            // Lower-cased with the default locale (no Locale argument) to form the token cache
            // key; a family not in the cache reads as 0 tokens.
            String family = p.getForm().getBaseEvolution().getName().toLowerCase();
            int tokens = LocalAscensionClientCache.getTokens(family);

            // spawn logico
            NetworkHandler.sendToServer(new SpawnPokemonRequestPacket(p.getUUID()));

            // apre la sidebar di ascensione per il Pokemon cliccato
            Minecraft.func_71410_x().func_147108_a(
                    new AscensionSidebarScreen(this, p, family, tokens)
            );

            return true;
        }

        return super.func_231044_a_(mouseX, mouseY, button);
    }
}
