// A plain stand-in for the host platform's class: the plug-in's checked exception.
package hu.vein.irt.braille.util.plugin;

public class PluginException extends Exception {
}
