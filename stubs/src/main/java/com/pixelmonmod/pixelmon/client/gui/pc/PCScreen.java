// Stand-in for Pixelmon's PCScreen: the player's party (a column of 6 slots) and PC box 1 (6 x 5
// slots), each slot drawn with its species name. A click on a Pokémon picks it up, a click on a
// slot puts it there (moving between party and PC fires ChangeStorageEvent), and the trash can
// releases the held Pokémon (PixelmonDeletedEvent). Client and server share one process here, so
// the screen works on the server's storage of the game's player.
package com.pixelmonmod.pixelmon.client.gui.pc;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.PixelmonDeletedEvent;
import com.pixelmonmod.pixelmon.api.events.storage.ChangeStorageEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;

import host.Game;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

public class PCScreen extends Screen {
    private static final int SLOT_W = 40, SLOT_H = 20;

    protected int pcLeft, pcRight, pcTop, pcBottom;
    protected StoragePosition selected;
    protected Pokemon selectedPokemon;

    public PCScreen(StoragePosition selected) {
        super(new StringTextComponent("PC"));
        this.selected = selected;
        this.selectedPokemon = selected == null ? null : getPokemon(selected);
    }

    @Override
    protected void func_231160_c_() {
        pcLeft = field_230708_k_ / 2 - 120;
        pcRight = pcLeft + 6 * SLOT_W;
        pcTop = 40;
        pcBottom = pcTop + 5 * SLOT_H;
        func_230480_a_(new TrashCanButton(pcRight + 22, pcBottom - 20, b -> release()));
    }

    private static PokemonStorage storage(StoragePosition pos) {
        return pos.isParty() ? StorageProxy.getParty(Game.player) : StorageProxy.getPCForPlayer(Game.player).getBox(pos.box);
    }

    private int slotX(StoragePosition pos) { return pos.isParty() ? pcLeft - 50 : pcLeft + pos.order % 6 * SLOT_W; }

    private int slotY(StoragePosition pos) { return pcTop + (pos.isParty() ? pos.order : pos.order / 6) * SLOT_H; }

    public StoragePosition getPosAt(double x, double y) {
        int row = (int) Math.floor((y - pcTop) / SLOT_H);
        if (x >= pcLeft - 50 && x < pcLeft - 50 + SLOT_W && row >= 0 && row < 6) return new StoragePosition(StoragePosition.PARTY, row);
        int col = (int) Math.floor((x - pcLeft) / SLOT_W);
        // Only box 0 is laid out on this screen, so the second box is never shown or reachable
        // from it, while Pixelmon's PC screen pages through every box.
        if (col >= 0 && col < 6 && row >= 0 && row < 5) return new StoragePosition(0, row * 6 + col);
        return null;
    }

    public Pokemon getPokemon(StoragePosition pos) { return storage(pos).get(pos.order); }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        func_238467_a_(ms, pcLeft, pcTop, pcRight, pcBottom, 0xFF303040);
        for (int i = 0; i < 36; i++) {
            StoragePosition pos = i < 6 ? new StoragePosition(StoragePosition.PARTY, i) : new StoragePosition(0, i - 6);
            Pokemon p = getPokemon(pos);
            if (p != null && p != selectedPokemon) func_238476_c_(ms, field_230712_o_, p.getSpecies().getName(), slotX(pos), slotY(pos), 0xFFFFFFFF);
        }
        super.func_230430_a_(ms, mouseX, mouseY, partialTicks);
        if (selectedPokemon != null) func_238476_c_(ms, field_230712_o_, selectedPokemon.getSpecies().getName(), mouseX, mouseY, 0xFFFFFF00);
    }

    @Override
    public boolean func_231044_a_(double x, double y, int button) {
        if (super.func_231044_a_(x, y, button)) return true;
        StoragePosition pos = getPosAt(x, y);
        if (pos == null) return false;
        Pokemon there = getPokemon(pos);
        if (selectedPokemon == null) {
            if (there != null) {
                selected = pos;
                selectedPokemon = there;
            }
            return true;
        }
        storage(selected).set(selected.order, there);
        storage(pos).set(pos.order, selectedPokemon);
        if (selected.isParty() != pos.isParty()) {
            Pixelmon.EVENT_BUS.post(new ChangeStorageEvent(selectedPokemon));
            if (there != null) Pixelmon.EVENT_BUS.post(new ChangeStorageEvent(there));
        }
        selected = null;
        selectedPokemon = null;
        return true;
    }

    private void release() {
        if (selectedPokemon == null) return;
        storage(selected).set(selected.order, null);
        Pixelmon.EVENT_BUS.post(new PixelmonDeletedEvent(Game.player, selectedPokemon, PixelmonDeletedEvent.DeleteType.PC));
        selected = null;
        selectedPokemon = null;
    }
}
