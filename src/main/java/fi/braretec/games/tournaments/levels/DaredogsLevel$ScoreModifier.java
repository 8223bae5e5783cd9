package fi.braretec.games.tournaments.levels;

public enum DaredogsLevel$ScoreModifier {
    /**
     * Enum constants are shared, so a multiplier set once stays until changed. Example:
     * CaughtRabbit with multiplier 2 scores 600.
     */
    Perfect("Perfect +", 100), CaughtRabbit("Rabbit +", 300), MoneyBags("Bags +", 30);
    private int diamonds;
    private int multiplier;
    private final String text;

    DaredogsLevel$ScoreModifier(String text, int diamonds) {
        this.diamonds = diamonds;
        this.multiplier = 1;
        this.text = text;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public int getScore() {
        return diamonds * multiplier;
    }

    public String getText() {
        return text;
    }
}
