/*
 * Builds the presenter for the blocking screen from a module and a set of upstream dependencies.
 * Build the component through its Builder. The module is optional and is filled with a default,
 * while the dependencies object is mandatory. Each presenter request pulls four objects from the
 * dependencies and hands them to the module's factory method. Nothing is cached, so every call
 * yields a new presenter.
 */
package ru.rt.video.app.blocking.di;

import dagger.internal.Preconditions;

import ru.rt.video.app.blocking.presenter.BlockingPresenter;

/**
 * Stores the module and dependencies exactly as passed; the presenter is built on each request.
 */
public final class DaggerBlockingComponent implements BlockingComponent {
    public final IBlockingDependencies blockingDependencies;
    public final BlockingModule blockingModule;

    public DaggerBlockingComponent(BlockingModule blockingModule, IBlockingDependencies iBlockingDependencies) {
        this.blockingDependencies = iBlockingDependencies;
        this.blockingModule = blockingModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public BlockingPresenter getBlockingPresenter() {
        // Each of the four objects is null-checked before the module sees it. A null from the
        // dependencies makes checkNotNull throw a NullPointerException with this message instead
        // of passing null into the presenter factory.
        BlockingPresenter blockingPresenter = blockingModule.createBlockingPresenter(
                Preconditions.checkNotNull(blockingDependencies.getLoginInteractor(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(blockingDependencies.getRxSchedulersAbs(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(blockingDependencies.getResourceResolver(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(blockingDependencies.getErrorMessageResolver(), "Cannot return null from a non-@Nullable component method"));
        // The module's factory result gets the same guard, so callers never receive a null
        // presenter.
        return Preconditions.checkNotNull(blockingPresenter, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static final class Builder {
        private BlockingModule blockingModule;

        private IBlockingDependencies iBlockingDependencies;

        private Builder() {
        }

        public Builder blockingModule(BlockingModule blockingModule) {
            // A null argument is rejected here, at the setter, rather than later at build time.
            this.blockingModule = Preconditions.checkNotNull(blockingModule);
            return this;
        }

        public Builder iBlockingDependencies(IBlockingDependencies iBlockingDependencies) {
            this.iBlockingDependencies = Preconditions.checkNotNull(iBlockingDependencies);
            return this;
        }

        public BlockingComponent build() {
            // Leaving the module unset is allowed; build falls back to a default BlockingModule.
            if (blockingModule == null) {
                this.blockingModule = new BlockingModule();
            }
            // The dependencies have no default. If the setter was never called,
            // checkBuilderRequirement throws an IllegalStateException naming
            // IBlockingDependencies.
            Preconditions.checkBuilderRequirement(iBlockingDependencies, IBlockingDependencies.class);
            return new DaggerBlockingComponent(blockingModule, iBlockingDependencies);
        }
    }
}
