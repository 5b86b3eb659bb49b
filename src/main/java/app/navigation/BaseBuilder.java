package app.navigation;

/**
 * Root of the builders in this package.
 */
public abstract class BaseBuilder {
}
