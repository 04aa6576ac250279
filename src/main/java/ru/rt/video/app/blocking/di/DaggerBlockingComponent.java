package ru.rt.video.app.blocking.di;

/**
 * Stores the module and dependencies exactly as passed; nothing else is built here.
 */
public final class DaggerBlockingComponent implements BlockingComponent {
    public final IBlockingDependencies blockingDependencies;
    public final BlockingModule blockingModule;

    public DaggerBlockingComponent(BlockingModule blockingModule, IBlockingDependencies iBlockingDependencies) {
        this.blockingDependencies = iBlockingDependencies;
        this.blockingModule = blockingModule;
    }
}
