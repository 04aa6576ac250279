package ru.rt.video.app.utils

interface IResourceResolver
