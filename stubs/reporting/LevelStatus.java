package reporting;

/**
 * Stand-in for the maker's backend SDK: level outcomes that Reporter.levelEvent takes.
 */
public enum LevelStatus {
    START, SUCCESS, FAIL
}
