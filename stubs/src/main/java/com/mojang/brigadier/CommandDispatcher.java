// Stand-in for Brigadier's CommandDispatcher: walks the registered tree word by word (literals
// before arguments, nodes whose requirement the source fails are not there) and runs the command
// of the node reached; anything else is refused with a message.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (ArgumentBuilder<S, ?> child : level) {
                    if ((child instanceof LiteralArgumentBuilder) != (pass == 0) || !child.getRequirement().test(source)) continue;
                    Object value = child.parse(word);
                    if (value == null) continue;
                    if (pass == 1) arguments.put(child.getName(), value);
                    next = child;
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
            level = node.getChildren();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
