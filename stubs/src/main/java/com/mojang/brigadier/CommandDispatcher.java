// Stand-in for Brigadier's CommandDispatcher: walks the registered tree word by word, honours each
// node's requirement, parses arguments, runs the command, and lists completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs one command line for the source; an unknown or incomplete line or a bad argument throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = walk(words, words.length, source, arguments).getCommand();
        if (command == null) throw unknown(input);
        return command.run(new CommandContext<>(source, arguments));
    }

    /** The completions of the last (partial) word of the input, as a console's Tab key gives them. */
    public List<String> getCompletions(String input, S source) {
        String[] words = input.stripLeading().split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        List<String> out = new ArrayList<>();
        try {
            ArgumentBuilder<S, ?> node = walk(words, words.length - 1, source, arguments);
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child.getRequirement().test(source))
                    child.suggest(new CommandContext<>(source, arguments), words[words.length - 1], out);
            }
        } catch (CommandSyntaxException e) {
            // The words before the last one lead nowhere: nothing to complete.
        }
        return out;
    }

    private ArgumentBuilder<S, ?> walk(String[] words, int count, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count; i++) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException badArgument = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (!child.getRequirement().test(source)) continue;
                try {
                    if (child.accept(words[i], arguments)) { next = child; break; }
                } catch (CommandSyntaxException e) {
                    badArgument = e;
                }
            }
            if (next == null) throw badArgument != null ? badArgument : unknown(String.join(" ", words));
            node = next;
        }
        return node;
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
    }
}
