/*
 * Lists each campaign's opponents in play order, 18 for takeoff and 12 for secondWind, and maps
 * level indices to characters.
 */
package fi.braretec.games.tournaments.levels;

import static fi.braretec.games.tournaments.screens.Character.*;

import fi.braretec.games.tournaments.screens.Character;

public enum Campaign {
    takeoff(Ajax, Cognac, Bandit, Outlaw, Beast, Bomber, Deputy, Wolffie, Cowboy, Victor, Mongo, Saber, Zodiac, Iceman, Maddog, GoofyDoofy, Damius, Rocco),
    secondWind(Ajax, Wolffie, Bandit, Deputy, Mongo, Saber, Cognac, Victor, Cowboy, Zodiac, Iceman, Damius);

    private final Character[] opponents;

    Campaign(Character... opponents) {
        this.opponents = opponents;
    }

    public Character[] getCharacters() {
        // Returns the internal array itself, so any change to it changes the campaign.
        return opponents;
    }

    public Character getCharacter(int versus) {
        // Indices are clamped: -3 gives the first opponent and 99 the last.
        if (versus < 0) versus = 0;
        if (versus > opponents.length - 1 ) versus = opponents.length - 1;
        return opponents[versus];
    }

    public int getLevelCount() {
        return opponents.length;
    }

    public int indexOf(Character character) {
        for (int i = 0; i < opponents.length; i++) if (opponents[i] == character) return i;
        // Matching is by identity, and a character that is not in the list also yields 0, the
        // first index.
        return 0;
    }
}
