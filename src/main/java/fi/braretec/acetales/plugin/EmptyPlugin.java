/*
 * Plugin implementation with no behaviour, usable wherever a Plugin is required.
 */
package fi.braretec.acetales.plugin;

import fi.braretec.acetales.common.Plugin;

public class EmptyPlugin implements Plugin {
}
