/*
 * Lists the stages a plugin install can be taken to; there is one value.
 */
package com.calbetra.agileplugin.entity;

/**
 * How far an install goes: INSTALL_APPLICATION loads the plugin and creates its application.
 */
public enum InstallStep {
    INSTALL_APPLICATION
}
