package com.youku.behaviorsdk.service.api;

/**
 * Stand-in for a service interface the behaviour SDK asks the app for (IEnv); the stand-in SDK
 * needs nothing from it.
 */
public interface IEnv {
}
