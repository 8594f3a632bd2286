package paging

/**
 * The items of page [page] (from 1) when [items] is cut into pages of [pageSize].
 */
fun <T> paginate(page: Int, pageSize: Int, items: List<T>): List<T> =
    items.drop((page - 1) * pageSize).take(pageSize)
