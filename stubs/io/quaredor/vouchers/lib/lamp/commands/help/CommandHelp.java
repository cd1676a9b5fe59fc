// Stand-in for Lamp 3's CommandHelp: the help entries, a page at a time.
package io.quaredor.vouchers.lib.lamp.commands.help;

import io.quaredor.vouchers.lib.lamp.commands.exception.CommandErrorException;

import java.util.ArrayList;
import java.util.List;

public class CommandHelp<T> extends ArrayList<T> {
    public List<T> paginate(final int page, final int elementsPerPage) {
        final int pages = Math.max(1, (this.size() + elementsPerPage - 1) / elementsPerPage);
        if (page < 1 || page > pages) {
            throw new CommandErrorException("Invalid help page: " + page);
        }
        return this.subList((page - 1) * elementsPerPage, Math.min(this.size(), page * elementsPerPage));
    }
}
