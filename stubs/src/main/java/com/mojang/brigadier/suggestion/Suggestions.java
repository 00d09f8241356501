// Stand-in for Brigadier's Suggestions: the completions of one word.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> texts) {
}
