// Library code that R8 merged into MultiRoleAdapter in the first commit, moved here verbatim. It serves
// only library internals (appcompat menus and toolbars, Glide loaders, paging hint receivers, the string joiner) that no code of the app creates or reaches,
// calls their private members and cannot compile; this file stays out of the build
// (build/app/pending-sources.txt).

// MultiRoleAdapter, lines 93-96 as first committed
	/**
	 * The map is copied, then wrapped read-only, so later changes to x.map don't show through.
	 */
	constructor(x: MapHolder) : this(Collections.unmodifiableMap(HashMap(x.map)), 5)

// MultiRoleAdapter, lines 101-105 as first committed
		21 -> ArticleItemBinding().apply {
			// Prepend and append get separate receivers, so getHintsForLoadType returns a
			// different flow for each direction.
			this.prependHintReceiver = HintReceiver()
			this.appendHintReceiver = HintReceiver()
			this.lock = ReentrantLock()
		}

// MultiRoleAdapter, lines 269-282 as first committed
    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem
    ): Boolean = ((delegate as ActionMenuView).H as MultiRoleAdapter?)
        ?.let {
            // Reached only when the adapter found through the menu view is non-null. A null there
            // makes the whole call return false, so the item counts as unhandled.
            val toolbar = it.delegate as Toolbar
            // Toolbar handlers are tried first. The click listener runs only if none consumed the
            // item.
            if (toolbar.N.handlers.any { handler -> handler.handleItem(item) }) {
                // True tells the menu the item was consumed.
                true
            } else {
                // Comparing with == true turns a missing listener (null) into false. A listener
                // that returns false also gives false.
                toolbar.P?.onMenuItemClick(item) == true
            }
        } ?: false

// MultiRoleAdapter, lines 284-290 as first committed
    /**
     * Kind 10 builds an asset loader. Every other kind needs an adapter as delegate.
     */
    override fun build(registry: LoaderRegistry): ModelLoader = when (kind) {
        // The delegate must be an AssetManager here. Any other type fails the cast with
        // ClassCastException, just as the adapter cast does for the other kinds.
        10 -> AssetLoader(0, delegate as AssetManager, this)
        else -> WrappingLoader(delegate as MultiRoleAdapter)
    }

// MultiRoleAdapter, lines 292-295 as first committed
    @Throws(IOException::class)
    fun appendEntries(builder: StringBuilder, iterator: Iterator<*>) {
        // An empty iterator appends nothing. {a=1, b=2} with separator ", " gives "a=1, b=2".
        if (!iterator.hasNext()) return

// MultiRoleAdapter, lines 297-309 as first committed
        val (key, value) = iterator.next() as Map.Entry<*, *>
        // The cast comes before anything is appended, so a wrong delegate type throws with nothing
        // from this call in the builder.
        val joiner = delegate as TextJoiner
		// The first entry is written without a leading separator. Every later entry gets one
		// inside the loop.
		builder.append(TextJoiner.stringOf(key))
		builder.append("=")
		builder.append(TextJoiner.stringOf(value))
		// A single entry k=v never enters the loop. Three entries get two separators: one fewer
		// than the entry count.
		while (iterator.hasNext()) {
			builder.append(joiner.separator)
			// Every element must be a Map.Entry. Any other element throws partway, leaving the
			// builder with the entries appended so far.
			val (nextKey, nextValue) = iterator.next() as Map.Entry<*, *>
			builder.append(TextJoiner.stringOf(nextKey))
			builder.append("=")
			builder.append(TextJoiner.stringOf(nextValue))
		}
    }

// MultiRoleAdapter, lines 311-324 as first committed
    override fun onMenuModeChange(menu: MenuModel) {
        (delegate as ActionMenuView).C?.onMenuModeChange(menu)
    }

    /**
     * Maps a paging load type to the hint flow of the matching receiver on the delegate binding.
     */
    fun getHintsForLoadType(loadType: LoadType): HintFlow {
        // The delegate must be an ArticleItemBinding whose receivers were set when it was built,
        // as in kind 21 above.
        val binding = delegate as ArticleItemBinding
        // This keys on ordinal, so reordering LoadType changes the mapping. Ordinal 0 and others
        // above 2 throw.
        return when (loadType.ordinal) {
            // Ordinal 1 selects the prepend receiver and ordinal 2 the append receiver.
            1 -> (binding.prependHintReceiver as HintReceiver).flow
            2 -> (binding.appendHintReceiver as HintReceiver).flow
            else -> throw IllegalArgumentException("invalid load type for hints")
        }
    }

// MultiRoleAdapter, lines 359-372 as first committed
    /**
     * Every call builds a new job over the same shared executors and listeners.
     */
    override fun create(): Any = with(delegate as AreaSelectionViews) {
        // Every argument is cast from a field of the delegate. A field of another type throws
        // ClassCastException before the job exists.
        EngineJob(
            diskExecutor as TaskExecutor,
            sourceExecutor as TaskExecutor,
            unlimitedExecutor as TaskExecutor,
            animationExecutor as TaskExecutor,
            jobListener as JobListener,
            resourceListener as JobListener,
            jobPool as JobPool
        )
    }

// MultiRoleAdapter, lines 374-384 as first committed
    fun attachAndDrain(provider: DispatcherProvider) {
        (delegate as DetailedOrganizationBinding)
            .apply {
                // The dispatcher is set before draining. Tasks run in queue order, and the queue
                // is cleared only if none throws.
                dispatcher = provider
                (waiting as LinkedList<*>).forEach { (it as PendingTask).execute() }
                (waiting as LinkedList<*>).clear()
                // A throwing task also leaves callback set, because this line is then never
                // reached.
                callback = null
            }
    }

// MultiRoleAdapter, lines 390-397 as first committed
    fun hideView(view: View) {
        // A detached view is left as is, but dismiss still runs.
        if (view.parent != null) {
            // GONE also removes the view from layout, so it takes no space, unlike INVISIBLE.
            view.visibility = View.GONE
        }
        (delegate as DismissCallback)
            .dismiss(0)
    }

// MultiRoleAdapter, lines 399-408 as first committed
    /**
     * Synchronized so concurrent recycles don't interleave on the deque. References are dropped
     * before pooling so pooled entries hold no data.
     */
    @Synchronized
    fun recycle(uploadInfo: UploadInfo) {
        // Both fields are cleared before the object enters the deque, under the same lock as the
        // offer.
        uploadInfo.data = null
        // ArrayDeque grows as needed, so offer always accepts and the pool has no size limit.
        uploadInfo.callback = null
        (delegate as ArrayDeque<UploadInfo>).offer(uploadInfo)
    }

// MultiRoleAdapter, lines 410-417 as first committed
    suspend fun runWithRetry(count: Int, block: RunnableBlock) {
        // Only a SemaphorePermit escaping the run is caught here. Every other exception propagates
        // unchanged.
        try {
            // The wrapper carries this instance, which the owner check below compares against,
            // along with count and the block.
            Scopes.runInScope(LimitedRunBlock(this, count, block, null))
        } catch (z: SemaphorePermit) {
            // A permit thrown by this instance counts as normal completion. Any other is rethrown.
            if (z.owner != this) throw z
        }
    }
