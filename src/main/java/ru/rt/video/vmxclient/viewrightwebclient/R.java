package ru.rt.video.vmxclient.viewrightwebclient;

public final class R {
}
